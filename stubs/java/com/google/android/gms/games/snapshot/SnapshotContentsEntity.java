// Stand-in for Play Games' SnapshotContentsEntity: the bytes of an open saved game, a (null once closed).
package com.google.android.gms.games.snapshot;

public class SnapshotContentsEntity implements SnapshotContents
{
     public byte[] a;

     public SnapshotContentsEntity(byte[] data)
     {
          a = data;
     }

     /** Reads the bytes. */
     public byte[] c1()
     {
          return a.clone();
     }

     /** Writes the bytes. */
     public void d1(byte[] data)
     {
          a = data.clone();
     }
}
