/*
 * Bundle consumer that writes native_version as 0; its argument must be a Bundle, or the cast
 * throws.
 */
package unnamed;

import android.os.Bundle;

public final class NativeVersionBundler implements BundleConsumer {

    public static final BundleConsumer INSTANCE = new NativeVersionBundler();

    @Override
    public void accept(Object bundle) {
        ((Bundle)bundle).putInt("native_version", 0);
    }


}
