/*
 * Marker interface for ad signals; it declares no methods.
 */
package unnamed;

public interface AdSignals {
}
