package unnamed;

/** Binds a value of case caseId from five providers. */
@SuppressWarnings("rawtypes")
public final class QuintDependencyProvider implements ValueProvider<Object> {
    public final ValueProvider[] providers;
    public final int caseId;

    public QuintDependencyProvider(ValueProvider p1, ValueProvider p2, ValueProvider p3, ValueProvider p4, ValueProvider p5, int caseId) {
        this.providers = new ValueProvider[] {p1, p2, p3, p4, p5};
        this.caseId = caseId;
    }

    /** Nothing in this program asks what its case builds. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("case " + caseId);
    }
}
