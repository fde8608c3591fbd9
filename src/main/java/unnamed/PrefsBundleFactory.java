/*
 * Serves two unrelated jobs. produce submits a PrefsSignalTask to the executor, and the variant
 * fixed at construction picks the task's constructor overload. toPreferenceBundle takes a JSON
 * array of entries, each naming a bundle key, a preference path and a value type. It copies each
 * matching SharedPreferences value into a Bundle, skipping entries that are malformed, missing or
 * of a mismatched type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Produces preference signals on its executor. variant chooses which PrefsSignalTask constructor
 * is used.
 */
public final class PrefsBundleFactory implements SignalSource<PrefsSignals> {

    public final ListeningExecutor executor;
    /**
     * Typed Object because it holds a Context for most constructors, but an ng instance for the
     * variant-3 constructor.
     */
    public final Object context;
    public final int variant;

    public PrefsBundleFactory(Context context, ListeningExecutor executor) {
        this.variant = 1;
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final FutureResult produce() {
        // The null tag casts only select the overload. Variants 0 to 2 map to their own overloads,
        // and any other value, including 3 or a negative, uses the VariantThreeTag one.
        switch (this.variant) {
            case 0:
                return executor.submit(new PrefsSignalTask(this));
            case 1:
                return executor.submit(new PrefsSignalTask(this, (VariantOneTag) null));
            case 2:
                return executor.submit(new PrefsSignalTask(this, (VariantTwoTag) null));
            default:
                return executor.submit(new PrefsSignalTask(this, (VariantThreeTag) null));
        }
    }

    public PrefsBundleFactory(ListeningExecutor executor, Context context, int variant) {
        this.variant = variant;

        this.executor = executor;
        this.context = context;
    }

    public PrefsBundleFactory(ListeningExecutor executor, com.google.android.gms.internal.ads.ng nextProvider) {
        this.variant = 3;

        this.executor = executor;
        this.context = nextProvider;
    }

    public static Bundle toPreferenceBundle(Context context, JSONArray array) {
        Bundle bundle = new Bundle();
        // Each element must be a JSON object. A non-object element yields null from optJSONObject,
        // and the next line then throws.
        for (int i = 0; i < array.length(); i++) {
            JSONObject val = array.optJSONObject(i);
            String bk = val.optString("bk");
            String sk = val.optString("sk");
            int type = val.optInt("type", -1);
            // This shifts the JSON types 0, 1 and 2 to 1, 2 and 3, so 0 can mean invalid. A
            // missing type becomes -1, then 0, and the entry is skipped.
            switch (type) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
                default:
                    type = 0;
            }
            if (!TextUtils.isEmpty(bk) && !TextUtils.isEmpty(sk) && type != 0) {
                Object obj = null;
                // "sk" is either a key in the default preferences or "file/key"
                String[] v = sk.split("/");
                // For example, "volume" reads the default preferences, "settings/volume" reads key
                // volume in file settings, and "a/b/c" gives length 3 and is skipped. "/" splits
                // to an empty array, which the non-zero test rejects.
                int pathLength = v.length;
                if (pathLength <= 2 && pathLength != 0) {
                    SharedPreferences prefs;
                    String key;
                    if (pathLength == 1) {
                        prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        key = v[0];
                    } else {
                        prefs = context.getSharedPreferences(v[0], Context.MODE_PRIVATE);
                        key = v[1];
                    }
                    //Get the preference value
                    obj = prefs.getAll().get(key);
                }
                if (obj != null) {
                    //Put the preference value into the bundle if it has the expected type
                    switch (type - 1) {
                        case 0:
                            if (obj instanceof String)
                                bundle.putString(bk, (String) obj);
                            break;
                        case 1:
                            if (!(obj instanceof Integer)) {
                                if (!(obj instanceof Long)) {
                                    if (obj instanceof Float)
                                        bundle.putFloat(bk, (Float) obj);
                                    break;
                                }
                                bundle.putLong(bk, (Long) obj);
                                break;
                            }
                            bundle.putInt(bk, (Integer) obj);
                            break;
                        default:
                            if (obj instanceof Boolean)
                                bundle.putBoolean(bk, (Boolean) obj);
                            break;
                    }
                }
            }
        }
        return bundle;
    }
}
