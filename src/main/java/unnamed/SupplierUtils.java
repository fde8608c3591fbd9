package unnamed;

import com.google.android.gms.internal.measurement.b1;

public final class SupplierUtils {
    /** A supplier of the instance that the wrapper holds. */
    public static <T> ValueSupplier<T> wrap(b1<T> wrapper) {
        return () -> wrapper.a;
    }
}
