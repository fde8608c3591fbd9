/*
 * Adds no members to ObjectProvider; it only names a narrower type.
 */
package unnamed;

public interface ObjectFactory<T> extends ObjectProvider<T> {
}
