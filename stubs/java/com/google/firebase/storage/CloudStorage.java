// Stand-in for the cloud storage server that the game uploads to: objects kept in memory by their gs:// address, each
// with its custom metadata.
package com.google.firebase.storage;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class CloudStorage
{
     private static final Map<Uri, byte[]> objects = new HashMap<>();
     private static final Map<Uri, Map<String, String>> metadata = new HashMap<>();

     public static synchronized void reset()
     {
          objects.clear();
          metadata.clear();
     }

     public static synchronized void put(Uri uri, byte[] data, Map<String, String> customMetadata)
     {
          objects.put(uri, data.clone());
          metadata.put(uri, new HashMap<>(customMetadata));
     }

     /** The object's bytes, or null when nothing is stored there. */
     public static synchronized byte[] get(Uri uri)
     {
          byte[] data = objects.get(uri);
          return data != null ? data.clone() : null;
     }

     public static synchronized Map<String, String> metadata(Uri uri)
     {
          return metadata.get(uri);
     }

     /** What is stored, by address. */
     public static synchronized Map<Uri, byte[]> objects()
     {
          return new HashMap<>(objects);
     }
}
