/*
 * Adds no members to ValueProvider; it only names a narrower type.
 */
package unnamed;

public interface ObjectProvider<T> extends ValueProvider<T> {
}
