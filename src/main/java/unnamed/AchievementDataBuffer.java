package unnamed;

import com.google.android.gms.games.achievement.AchievementRef;

import java.util.List;

/**
 * The achievements as loaded, one row each; read through AchievementRef until closed.
 */
public class AchievementDataBuffer
{
	public final List<AchievementRef> mDataHolder;
	private boolean closed;

	public AchievementDataBuffer( List<AchievementRef> rows )
	{
		mDataHolder = rows;
	}

	public int getCount()
	{
		return mDataHolder.size();
	}

	public synchronized boolean isClosed()
	{
		return closed;
	}

	public synchronized void close()
	{
		closed = true;
	}
}
