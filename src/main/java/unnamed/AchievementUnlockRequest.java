/*
 * An AchievementUpdateRequest fixed to action 2, which unlocks the achievement.
 */
package unnamed;

public class AchievementUnlockRequest extends AchievementUpdateRequest
{
	public AchievementUnlockRequest( String id )
	{
		super( id, 2 );
	}
}
