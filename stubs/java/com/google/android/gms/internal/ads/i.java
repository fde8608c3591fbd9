// Stands in for the media player's loadable (a unit of work that a Loader runs).
package com.google.android.gms.internal.ads;

public interface i {
}
