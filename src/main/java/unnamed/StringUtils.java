/*
 * Joins two strings by plain concatenation; a null part appears as the text null.
 */
package unnamed;

public final class StringUtils {
    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }
}
