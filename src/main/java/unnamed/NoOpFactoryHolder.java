/*
 * Keeps one shared NoOpFactory, since it holds no state.
 */
package unnamed;

public final class NoOpFactoryHolder {
    public static final NoOpFactory instance = new NoOpFactory();
}
