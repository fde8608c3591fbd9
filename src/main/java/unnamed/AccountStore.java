/*
 * Reads the account that SignInStorage saved, under the lock of the shared storage instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountStore
{
	/**
	 * Null until an account signed in.
	 */
	public static GoogleSignInAccount getLastSignedInAccount( Context context )
	{
		SignInStorage storage = SignInStorage.getInstance( context );
		// The read takes the same instance lock as any writer that locks it, so savedAccount is
		// seen whole.
		synchronized ( storage )
		{
			return storage.savedAccount;
		}
	}
}
