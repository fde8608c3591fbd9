package unnamed;

/** Reads settings for the named entry. */
public final class ConfigDelegate {
    public final String name;

    public ConfigDelegate(String name) {
        this.name = name;
    }
}
