/*
 * Holds one shared SimpleFactory, whose get() throws UnsupportedOperationException on every call.
 */
package unnamed;

public final class SimpleFactoryHolder {
    public static final SimpleFactory instance = new SimpleFactory();
}
