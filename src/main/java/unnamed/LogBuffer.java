package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages queued for the game to show.
 */
public final class LogBuffer
{
	public static final List<String> entries = Collections.synchronizedList( new ArrayList<String>() );
}
