/*
 * Mutable pair of two public strings, both null until assigned.
 */
package unnamed;

public final class StringPair
{
    public String first;
    public String second;
}
