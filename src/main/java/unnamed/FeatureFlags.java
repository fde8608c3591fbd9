package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The features turned on, by name; none while instance is unset.
 */
public class FeatureFlags
{
	public static FeatureFlags instance;

	private final Set<String> names;

	public FeatureFlags( String... names )
	{
		this.names = new HashSet<String>( Arrays.asList( names ) );
	}

	public static boolean isEnabled( String name )
	{
		return instance != null && instance.names.contains( name );
	}
}
