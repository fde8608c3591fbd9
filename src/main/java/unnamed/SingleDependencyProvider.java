package unnamed;

/** Binds a value of case caseId from one provider. */
@SuppressWarnings("rawtypes")
public final class SingleDependencyProvider implements ValueProvider<Object> {
    public final ValueProvider[] providers;
    public final int caseId;

    public SingleDependencyProvider(ValueProvider p1, int caseId) {
        this.providers = new ValueProvider[] {p1};
        this.caseId = caseId;
    }

    /** Nothing in this program asks what its case builds. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("case " + caseId);
    }
}
