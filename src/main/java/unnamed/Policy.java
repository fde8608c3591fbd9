package unnamed;

/** A policy, told apart by its kind. */
public final class Policy {
    public final int kind;

    public Policy(int kind) {
        this.kind = kind;
    }
}
