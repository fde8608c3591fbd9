package unnamed;

/**
 * Where a JsonAdapter writes.
 */
public final class JsonOutput
{
}
