package unnamed;

/**
 * Starts the online session off the engine's thread: the play timers, then sign-in. Once done, Init may queue it
 * again.
 */
public class OnlineInitTask implements Runnable
{
	@Override
	public void run()
	{
		try
		{
			PlayGamesManager.initTimers();
			PlayGamesManager.tryStartSignIn();
		}
		finally
		{
			PlayGamesManager.initTaskPending = false;
		}
	}
}
