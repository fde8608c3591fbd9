package unnamed;

public final class SimpleFactory implements ValueProvider<Object> {
    /** Nothing in this program asks what it builds. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException();
    }
}
