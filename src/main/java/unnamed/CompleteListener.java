/*
 * Hears a finished Task, whether that task holds a result or an exception.
 */
package unnamed;

public interface CompleteListener<T>
{
	void onComplete( Task<T> task );
}
