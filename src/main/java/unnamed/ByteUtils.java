package unnamed;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;

import com.jalmelia.ix.iXActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

public final class ByteUtils
{
	/**
	 * Undoes the compression that StateUploadTask gives a saved game.
	 */
	public static byte[] inflate( byte[] data ) throws IOException
	{
		return new InflaterInputStream( new ByteArrayInputStream( data ) ).readAllBytes();
	}

	/**
	 * Whether the device takes its time from the network.
	 */
	public static boolean isAutoTimeEnabled()
	{
		return Settings.Global.getInt( iXActivity.m_Activity.getContentResolver(), Settings.Global.AUTO_TIME, 0 ) == 1;
	}

	/**
	 * Whether the system is low on memory.
	 */
	public static boolean isLowMemory()
	{
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager)iXActivity.m_Activity.getSystemService( Context.ACTIVITY_SERVICE )).getMemoryInfo( info );
		return info.lowMemory;
	}

	/**
	 * Centres the message of a shown dialog.
	 */
	public static void centerDialogMessage( AlertDialog dialog )
	{
		TextView message = (TextView)dialog.findViewById( android.R.id.message );
		if ( message != null )
			message.setGravity( Gravity.CENTER );
	}
}
