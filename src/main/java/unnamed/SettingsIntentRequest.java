/*
 * A stateless Call, shared through INSTANCE, that asks GamesService for the signed-in player's
 * Play Games settings screen as an Intent.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.games.GamesService;

/**
 * The Play Games settings screen.
 */
public class SettingsIntentRequest implements ApiClientBase.Call<Intent>
{
	public static final SettingsIntentRequest INSTANCE = new SettingsIntentRequest();

	@Override
	public Intent run( ApiClientBase client ) throws Exception
	{
		return GamesService.screen( client.player(), "SHOW_SETTINGS" );
	}
}
