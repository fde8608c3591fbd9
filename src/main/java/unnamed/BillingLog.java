/*
 * Writes billing warnings to the Android log at warning level.
 */
package unnamed;

import android.util.Log;

public final class BillingLog
{
    public static void warn(String tag, String message)
    {
        Log.w(tag, message);
    }
}
