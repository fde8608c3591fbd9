package unnamed;

import android.net.Uri;

/**
 * A place in the cloud storage bucket.
 */
public class StorageReference
{
	public final Uri uri;
	public final StorageBucket storage;

	public StorageReference( Uri uri, StorageBucket storage )
	{
		this.uri = uri;
		this.storage = storage;
	}
}
