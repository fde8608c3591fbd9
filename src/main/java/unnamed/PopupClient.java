/*
 * Adds nothing to ApiClientBase beyond passing the context and options to its constructor.
 */
package unnamed;

import android.content.Context;

public class PopupClient extends ApiClientBase
{
	public PopupClient( Context context, GamesOptions options )
	{
		super( context, options );
	}
}
