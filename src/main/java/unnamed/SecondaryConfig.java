/*
 * An empty final class that holds no state and declares nothing.
 */
package unnamed;

public final class SecondaryConfig {
}
