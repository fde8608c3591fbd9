/*
 * Play Games client whose calls all run through ApiClientBase unchanged; it adds no members.
 */
package unnamed;

import android.content.Context;

public class AccountSignInClient extends ApiClientBase
{
	public AccountSignInClient( Context context, GamesOptions options )
	{
		super( context, options );
	}
}
