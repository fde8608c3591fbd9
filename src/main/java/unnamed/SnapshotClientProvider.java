package unnamed;

import android.net.Uri;

import com.jalmelia.ix.iXActivity;

/**
 * The game's cloud storage bucket, named after the app.
 */
public class SnapshotClientProvider
{
	private static final SnapshotClientProvider instance = new SnapshotClientProvider();

	public static SnapshotClientProvider getInstance()
	{
		return instance;
	}

	public StorageReference getReference()
	{
		return new StorageReference( Uri.parse( "gs://" + iXActivity.m_Activity.getPackageName() + ".appspot.com" ), this );
	}
}
