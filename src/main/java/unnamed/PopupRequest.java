package unnamed;

import android.view.View;

import com.google.android.gms.games.GamesService;

/**
 * Sets the view over which the Play Games service shows its popups.
 */
public class PopupRequest implements ApiClientBase.Call<Void>
{
	public final View view;

	public PopupRequest( View view )
	{
		this.view = view;
	}

	@Override
	public Void run( ApiClientBase client ) throws Exception
	{
		GamesService.setPopupView( client.player(), view );
		return null;
	}
}
