package unnamed;

/**
 * Writes a value to a JsonOutput.
 */
public interface JsonAdapter
{
    void write(JsonOutput jsonOutput);
}
