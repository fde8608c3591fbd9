// Stand-in for Play Games' Snapshot: an open saved game, its metadata and contents.
package com.google.android.gms.games.snapshot;

public class Snapshot
{
     private final SnapshotMetadata metadata;
     private final SnapshotContents contents;

     public Snapshot(SnapshotMetadata metadata, SnapshotContents contents)
     {
          this.metadata = metadata;
          this.contents = contents;
     }

     public SnapshotMetadata getMetadata()
     {
          return metadata;
     }

     /** The contents. */
     public SnapshotContents V0()
     {
          return contents;
     }
}
