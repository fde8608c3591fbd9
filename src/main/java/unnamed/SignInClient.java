package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.PendingResultUtil;

import java.util.ArrayList;

/**
 * Signs in to Google with the given options: silently, or through the sign-in screen.
 */
public class SignInClient
{
	/**
	 * The signed-in account, kept as the last one; a failed sign-in fails with its status.
	 */
	public static final PendingResultUtil.ResultConverter<SignInResult, GoogleSignInAccount> ACCOUNT_CONVERTER = new PendingResultUtil.ResultConverter<SignInResult, GoogleSignInAccount>()
	{
		@Override
		public GoogleSignInAccount convert( SignInResult result ) throws ApiException
		{
			if ( !result.status.isSuccess() )
				throw new ApiException( result.status );
			SignInStorage.getInstance( null ).save( result.account );
			return result.account;
		}
	};

	private final Activity activity;
	private final GoogleSignInOptions options;
	private final GoogleApiClient apiClient = new GoogleApiClient();

	public SignInClient( Activity activity, GoogleSignInOptions options )
	{
		this.activity = activity;
		this.options = options;
	}

	public GoogleApiClient asGoogleApiClient()
	{
		return apiClient;
	}

	public Context getApplicationContext()
	{
		return activity.getApplicationContext();
	}

	public GoogleSignInOptions getApiOptions()
	{
		return options;
	}

	/**
	 * 3 when Google Play services is missing, so that no silent sign-in can be tried; 1 otherwise.
	 */
	public int getSignInMode()
	{
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( activity ) == 0 ? 1 : 3;
	}

	/**
	 * The sign-in screen, asking for the options' scopes.
	 */
	public Intent getSignInIntent()
	{
		ArrayList<String> scopes = new ArrayList<String>();
		for ( Scope scope : options.b )
			scopes.add( scope.toString() );
		return new Intent( "com.google.android.gms.auth.GOOGLE_SIGN_IN" ).putStringArrayListExtra( "scopes", scopes );
	}
}
