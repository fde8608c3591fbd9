package unnamed;

import android.net.Uri;

public final class FlagUris {
    /** The content URI under which a package's flags are kept. */
    public static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
