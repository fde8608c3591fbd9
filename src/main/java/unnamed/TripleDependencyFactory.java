package unnamed;

/** Binds a value of case caseId from three providers. */
@SuppressWarnings("rawtypes")
public final class TripleDependencyFactory implements ValueProvider<Object> {
    public final ValueProvider[] providers;
    public final int caseId;

    public TripleDependencyFactory(ValueProvider p1, ValueProvider p2, ValueProvider p3, int caseId) {
        this.providers = new ValueProvider[] {p1, p2, p3};
        this.caseId = caseId;
    }

    /** Nothing in this program asks what its case builds. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("case " + caseId);
    }
}
