package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResultParser
{
	/**
	 * Reads the sign-in screen's answer and keeps a picked account as the last signed-in one. No answer is a
	 * cancelled sign-in (status 12501).
	 */
	public SignInResult parse( Intent data )
	{
		GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount)data.getSerializableExtra( "googleSignInAccount" );
		if ( account == null )
			return new SignInResult( null, new Status( data == null ? 12501 : data.getIntExtra( "googleSignInStatus", 12501 ) ) );
		SignInStorage.getInstance( null ).save( account );
		return new SignInResult( account, Status.RESULT_SUCCESS );
	}
}
