package unnamed;

import android.util.Log;

import java.util.function.Consumer;

/**
 * Logs why an upload did not go ahead.
 */
public class UploadFailureListener implements Consumer<Exception>
{
	@Override
	public void accept( Exception ex )
	{
		Log.i( "iX", "Cloud upload: " + ex.getMessage() );
	}
}
