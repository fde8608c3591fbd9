package unnamed;

/** Supplies a flag's current value. */
public interface FlagSource extends ValueSupplier<Object> {
}
