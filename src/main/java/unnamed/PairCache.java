package unnamed;

/** Caches a value under a pair of strings. */
public final class PairCache {
    public final String first;
    public final String second;

    public PairCache(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
