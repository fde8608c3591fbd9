package unnamed;

import com.google.android.gms.games.GamesService;

/**
 * Whether the player is signed in to the Play Games service.
 */
public class SignInRequest implements ApiClientBase.Call<Boolean>
{
	public static final SignInRequest INSTANCE = new SignInRequest();

	@Override
	public Boolean run( ApiClientBase client )
	{
		return GamesService.isSignedIn( client.player() );
	}
}
