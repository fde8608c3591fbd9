/*
 * Exposes a Android Context to callers through its one getter.
 */
package unnamed;

import android.content.Context;

public interface ContextHolder {
    Context getContext();
}
