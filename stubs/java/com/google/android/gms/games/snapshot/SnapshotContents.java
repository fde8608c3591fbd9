// Stand-in for Play Games' SnapshotContents.
package com.google.android.gms.games.snapshot;

public interface SnapshotContents
{
}
