/*
 * Holds one shared logger, tagged GoogleSignInCommon, for sign-in messages.
 */
package unnamed;

import com.google.android.gms.common.logging.Logger;

public final class SignInLog
{
	public static final Logger LOGGER = new Logger( "GoogleSignInCommon" );
}
