/*
 * Wraps ready values as ValueProviders; of rejects null at creation, while ofNullable lets null
 * through.
 */
package unnamed;

import java.util.Objects;

/** Providers of values already at hand. */
public final class Instances {
    public static <T> ValueProvider<T> of(T value) {
        Objects.requireNonNull(value);
        return () -> value;
    }

    public static <T> ValueProvider<T> ofNullable(T value) {
        return () -> value;
    }
}
