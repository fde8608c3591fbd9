/*
 * Marker interface with no members; AchievementsClientImpl implements it.
 */
package unnamed;

public interface AchievementsApi
{
}
