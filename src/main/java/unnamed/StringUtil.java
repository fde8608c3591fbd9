package unnamed;

public final class StringUtil {
    /** The three parts, one after the other. */
    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
