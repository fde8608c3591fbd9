/*
 * Final class built from a Context; it declares no fields or methods.
 */
package unnamed;

import android.content.Context;

public final class ContextBox {

    public ContextBox(Context context) {
    }
}
