package unnamed;

import android.net.Uri;

/**
 * Storage paths: normalize drops empty segments (and so leading, trailing and doubled slashes), encode escapes each
 * segment.
 */
public final class PathEncoder
{
	public static String normalize( String path )
	{
		StringBuilder out = new StringBuilder();
		for ( String segment : path.split( "/" ) )
			if ( !segment.isEmpty() )
				out.append( out.length() > 0 ? "/" : "" ).append( segment );
		return out.toString();
	}

	public static String encode( String path )
	{
		return Uri.encode( path, "/" );
	}
}
