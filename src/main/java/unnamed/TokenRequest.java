package unnamed;

/** A request for a token of the given kind. */
public final class TokenRequest {
    public final String value;
    public final int kind;

    public TokenRequest(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
