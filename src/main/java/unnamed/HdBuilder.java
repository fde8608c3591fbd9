/*
 * Builder over hd, started from hd.x(); the xi overload delegates to the no-argument constructor
 * without using its argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.hd;
import com.google.android.gms.internal.ads.sr;
import com.google.android.gms.internal.ads.xi;

public final class HdBuilder extends sr<hd, HdBuilder> {
    public HdBuilder() {
        super(hd.x());
    }

    public HdBuilder(xi marker) {
        this();
    }
}
