package unnamed;

/** Binds a value of case caseId from seven providers. */
@SuppressWarnings("rawtypes")
public final class SeptDependencyProvider implements ValueProvider<Object> {
    public final ValueProvider[] providers;
    public final int caseId;

    public SeptDependencyProvider(ValueProvider p1, ValueProvider p2, ValueProvider p3, ValueProvider p4, ValueProvider p5, ValueProvider p6, ValueProvider p7, int caseId) {
        this.providers = new ValueProvider[] {p1, p2, p3, p4, p5, p6, p7};
        this.caseId = caseId;
    }

    /** Nothing in this program asks what its case builds. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("case " + caseId);
    }
}
