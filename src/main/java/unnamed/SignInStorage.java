package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The last signed-in account and the options of the scopes that it granted; one for the process.
 */
public class SignInStorage
{
	private static final SignInStorage instance = new SignInStorage();

	public GoogleSignInOptions savedOptions;
	public GoogleSignInAccount savedAccount;

	public static SignInStorage getInstance( Context context )
	{
		return instance;
	}

	public synchronized void save( GoogleSignInAccount account )
	{
		savedAccount = account;
		savedOptions = new GoogleSignInOptions( 3, new ArrayList<>( account.j ), null, false, false, false, null, null, new HashMap<>(), null );
	}
}
