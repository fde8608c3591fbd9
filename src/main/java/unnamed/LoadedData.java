/*
 * Holds the data a load returned, fixed once constructed.
 */
package unnamed;

public class LoadedData<T>
{
	public final T data;

	public LoadedData( T data )
	{
		this.data = data;
	}
}
