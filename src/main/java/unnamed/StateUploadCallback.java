package unnamed;

import com.google.firebase.storage.CloudStorage;

import java.util.Collections;

/**
 * Uploads the data, tagged with the app's version code, once the upload may go ahead.
 */
public class StateUploadCallback implements SuccessListener
{
	public final String versionCode;
	public final StorageReference reference;
	public final byte[] data;

	public StateUploadCallback( String versionCode, StorageReference reference, byte[] data )
	{
		this.versionCode = versionCode;
		this.reference = reference;
		this.data = data;
	}

	@Override
	public void onSuccess( Object result )
	{
		StorageThread.executor.execute( new Runnable()
		{
			public void run()
			{
				CloudStorage.put( reference.uri, data, Collections.singletonMap( "versionCode", versionCode ) );
			}
		} );
	}
}
