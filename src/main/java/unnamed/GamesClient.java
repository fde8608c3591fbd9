/*
 * Declares no members; it only serves as a type to implement or reference.
 */
package unnamed;

public interface GamesClient
{
}
