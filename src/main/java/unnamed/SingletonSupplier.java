/*
 * Shared supplier of a MeasurementConfig: the constructor wraps a new MeasurementConfigImpl in b1
 * and then in SupplierUtils.wrap, and get returns whatever that delegate yields.
 */
package unnamed;

public final class SingletonSupplier implements ValueSupplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final ValueSupplier<MeasurementConfig> delegate;
    public SingletonSupplier() {

        MeasurementConfigImpl config = new MeasurementConfigImpl();
        com.google.android.gms.internal.measurement.b1 wrapper = new com.google.android.gms.internal.measurement.b1<>(config);
        this.delegate = SupplierUtils.wrap(wrapper);
    }

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
