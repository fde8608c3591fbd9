// Stand-in for AppLovin's video ad view: its mute state (videoMuted) and q(muted), which applies a mute state to its
// player.
package com.applovin.impl.adview;

public class h
{
     public boolean videoMuted;
     private boolean playerMuted;

     public void q(boolean muted)
     {
          playerMuted = muted;
     }

     /**
      * Whether the player plays without sound.
      */
     public boolean isPlayerMuted()
     {
          return playerMuted;
     }
}
