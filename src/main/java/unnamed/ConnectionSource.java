/*
 * Marker interface for connection sources; it declares no methods at all.
 */
package unnamed;

public interface ConnectionSource {
}
