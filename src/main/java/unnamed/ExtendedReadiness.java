/*
 * Interface for objects reporting whether they are ready, paused and enabled.
 */
package unnamed;

public interface ExtendedReadiness
{
	public boolean isReady();
	public boolean isPaused();
	public boolean isEnabled();
}
