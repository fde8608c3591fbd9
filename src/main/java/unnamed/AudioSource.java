/*
 * Marker interface for audio sources; it declares no members at all.
 */
package unnamed;

public interface AudioSource {
}
