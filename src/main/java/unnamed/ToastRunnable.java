/*
 * When run, shows a toast of the stored text for the stored duration, using the activity held in
 * iXActivity.m_Activity as context.
 */
package unnamed;

import android.widget.Toast;

import com.jalmelia.ix.iXActivity;

public class ToastRunnable implements Runnable
{
	public final String text;
	public final int duration;

	public ToastRunnable( String text, int duration )
	{
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run()
	{
		Toast.makeText( iXActivity.m_Activity, text, duration ).show();
	}
}
