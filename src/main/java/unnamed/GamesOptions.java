/*
 * Carries the Google account that a games client acts for; the private constructor leaves
 * forAccount as the only way to build one.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

/**
 * The account that a Play Games client acts for.
 */
public final class GamesOptions
{
	public static final Scope SIGN_IN_SCOPE = GoogleSignInOptions.n;

	public final GoogleSignInAccount account;

	private GamesOptions( GoogleSignInAccount account )
	{
		this.account = account;
	}

	public static GamesOptions forAccount( GoogleSignInAccount account )
	{
		// The account is stored as given, with no null check.
		return new GamesOptions( account );
	}
}
