package unnamed;

/** The configuration that {@link SingletonSupplier} builds. */
public final class MeasurementConfigImpl implements MeasurementConfig {
}
