/*
 * Parcelable.Creator that builds each zzyi through its Parcel constructor and makes typed zzyi
 * arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzyi;

/** Creator of zzyi */
public final class AdsParcelCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new zzyi(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzyi[size];
  }
}
