package unnamed;

/**
 * A token that stands for an ad to be fetched later. Its prefix is its first PREFIX_LENGTH
 * characters, or the whole token when it is shorter.
 */
public class AdToken {
    private static final int PREFIX_LENGTH = 32;

    public final String token;

    public AdToken(String token) {
        this.token = token;
    }

    public String getPrefix() {
        return token.substring(0, Math.min(token.length(), PREFIX_LENGTH));
    }
}
