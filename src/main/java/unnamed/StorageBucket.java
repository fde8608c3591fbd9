package unnamed;

import android.net.Uri;

import com.jalmelia.ix.iXActivity;

/**
 * The game's cloud storage bucket, named after the app.
 */
public class StorageBucket
{
	private static final StorageBucket instance = new StorageBucket();

	public static StorageBucket getInstance()
	{
		return instance;
	}

	public StorageReference getReference()
	{
		return new StorageReference( Uri.parse( "gs://" + iXActivity.m_Activity.getPackageName() + ".appspot.com" ), this );
	}
}
