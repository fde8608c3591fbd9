/*
 * Lazily creates a single shared instance on the first getInstance call and returns that same
 * instance on each later call.
 */
package unnamed;

public final class ConfigSingleton {
	public static ConfigSingleton instance;
	public PrimaryConfig primaryConfig;
	public SecondaryConfig secondaryConfig;
	public float scale = 0.0f;

	public ConfigSingleton(com.google.android.gms.internal.ads.vh adsConfig, ConfigSource source){}

	public static ConfigSingleton getInstance(){
		// Only the first call builds the ConfigSource and vh arguments; later calls skip this
		// block and return the stored instance.
		if (instance == null) {
			ConfigSource source = new ConfigSource(7);
			com.google.android.gms.internal.ads.vh adsConfig = new com.google.android.gms.internal.ads.vh(3);
			instance = new ConfigSingleton(adsConfig, source);
		}
		return instance;

	}



}
