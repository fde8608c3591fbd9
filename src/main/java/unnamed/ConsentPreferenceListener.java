/*
 * Forwards each change of the stored consent string to zzg under the ads settings lock. Changes to
 * any other key are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.internal.util.zzg;

/** Hands the stored IABTCF_PurposeConsents to the util store each time it changes. */
public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferences preferences;
    public final zzg util;
    public final AdConfigHolder settings;

    public ConsentPreferenceListener(Context context, zzg util, AdConfigHolder settings) {
        // Holds the default preferences, but onSharedPreferenceChanged reads the instance that the
        // callback passes rather than this field.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.util = util;
        this.settings = settings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("IABTCF_PurposeConsents".equals(key)) {
            // Writes go through the shared settings lock, so they cannot interleave with other
            // work that takes the same lock.
            synchronized (settings.lock) {
                // With a null default, a removed key passes null on to setPurposeConsents.
                util.setPurposeConsents(sharedPreferences.getString(key, null));
            }
        }
    }
}
