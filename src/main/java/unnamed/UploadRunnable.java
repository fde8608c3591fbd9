package unnamed;

import com.google.firebase.storage.CloudStorage;

import java.io.IOException;

/**
 * Prepares an upload to a place: it goes ahead unless something is stored there already (the name holds a hash of the
 * content, so that is the same data).
 */
public class UploadRunnable implements Runnable
{
	public final StorageReference reference;
	public final TaskCompletionSource<Object> source;

	public UploadRunnable( StorageReference reference, TaskCompletionSource<Object> source )
	{
		this.reference = reference;
		this.source = source;
	}

	@Override
	public void run()
	{
		if ( CloudStorage.get( reference.uri ) != null )
			source.setException( new IOException( "Already stored: " + reference.uri ) );
		else
			source.setResult( reference );
	}
}
