/*
 * Wraps a boxed Double as a script value; it may be null.
 */
package unnamed;

/** A script number. */
public final class NumberValue implements ScriptValue {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }
}
