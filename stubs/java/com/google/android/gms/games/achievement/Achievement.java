// Stand-in for Play Games' Achievement.
package com.google.android.gms.games.achievement;

public interface Achievement
{
}
