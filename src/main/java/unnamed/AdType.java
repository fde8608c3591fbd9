package unnamed;

/**
 * The kind of ad that an AdTask asks for.
 */
public enum AdType {
    REGULAR_AD_TOKEN
}
