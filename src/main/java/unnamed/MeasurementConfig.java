package unnamed;

/** The measurement client's configuration. */
public interface MeasurementConfig {
}
