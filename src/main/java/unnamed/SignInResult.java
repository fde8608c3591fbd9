/*
 * Carries a sign-in's account with its status as a Result; SignInResultParser leaves the account
 * null when no account came back.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class SignInResult implements Result
{
	public final GoogleSignInAccount account;
	public final Status status;

	public SignInResult( GoogleSignInAccount account, Status status )
	{
		this.account = account;
		this.status = status;
	}

	@Override
	public Status getStatus()
	{
		return status;
	}
}
