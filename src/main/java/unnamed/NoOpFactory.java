package unnamed;

/** Builds nothing: get() answers null. */
public final class NoOpFactory implements ValueProvider<Object> {
    @Override
    public Object get() {
        return null;
    }
}
