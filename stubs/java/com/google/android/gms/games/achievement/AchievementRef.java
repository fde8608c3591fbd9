// Stand-in for Play Games' AchievementRef: one achievement as loaded for a player (type 0 standard, 1 incremental;
// state 0 unlocked, 1 revealed, 2 hidden).
package com.google.android.gms.games.achievement;

import java.util.List;

public class AchievementRef implements Achievement
{
     private final String id, name, description;
     private final int state, steps, total;

     public AchievementRef(String id, String name, String description, int state, int steps, int total)
     {
          this.id = id;
          this.name = name;
          this.description = description;
          this.state = state;
          this.steps = steps;
          this.total = total;
     }

     /** The row of a loaded buffer. */
     public AchievementRef(List<AchievementRef> holder, int row)
     {
          this(holder.get(row));
     }

     private AchievementRef(AchievementRef r)
     {
          this(r.id, r.name, r.description, r.state, r.steps, r.total);
     }

     /** The id. */
     public String z()
     {
          return id;
     }

     public String getName()
     {
          return name;
     }

     public String getDescription()
     {
          return description;
     }

     public int getType()
     {
          return total > 0 ? 1 : 0;
     }

     public int getState()
     {
          return state;
     }

     /** The state. */
     public int q0()
     {
          return state;
     }

     /** The current steps. */
     public int M()
     {
          return steps;
     }

     /** The total steps. */
     public int D0()
     {
          return total;
     }
}
