// Stand-in for Play Games' SnapshotMetadataChangeEntity: the metadata that a commit changes (null leaves it).
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;
import android.net.Uri;

public class SnapshotMetadataChangeEntity
{
     public final String description;
     public final Long playedTime, progressValue;
     public final Uri coverImageUri;

     public SnapshotMetadataChangeEntity(String description, Long playedTime, Bitmap coverImage, Uri coverImageUri, Long progressValue)
     {
          this.description = description;
          this.playedTime = playedTime;
          this.coverImageUri = coverImageUri;
          this.progressValue = progressValue;
     }
}
