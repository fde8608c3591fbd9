// Stand-in for Play Games' SnapshotMetadata: a saved game's id (its name), description, played time and progress (-1
// when unset) and cover image.
package com.google.android.gms.games.snapshot;

import android.net.Uri;

public class SnapshotMetadata
{
     private final String id, description;
     private final Long playedTime, progressValue;
     private final Uri coverImageUri;

     public SnapshotMetadata(String id, String description, Long playedTime, Long progressValue, Uri coverImageUri)
     {
          this.id = id;
          this.description = description;
          this.playedTime = playedTime;
          this.progressValue = progressValue;
          this.coverImageUri = coverImageUri;
     }

     /** The metadata after a change: what the change leaves null stays. */
     public SnapshotMetadata apply(SnapshotMetadataChangeEntity change)
     {
          return new SnapshotMetadata(id, change.description != null ? change.description : description,
               change.playedTime != null ? change.playedTime : playedTime, change.progressValue != null ? change.progressValue : progressValue,
               change.coverImageUri != null ? change.coverImageUri : coverImageUri);
     }

     /** The snapshot id. */
     public String a1()
     {
          return id;
     }

     public String getDescription()
     {
          return description;
     }

     /** The played time. */
     public Long O()
     {
          return playedTime;
     }

     /** The progress value. */
     public Long N0()
     {
          return progressValue;
     }

     /** The cover image. */
     public Uri L()
     {
          return coverImageUri;
     }
}
