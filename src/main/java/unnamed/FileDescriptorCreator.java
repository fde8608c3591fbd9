/*
 * Rebuilds zzbxd values from a Parcel by reading SafeParcel fields up to the object's declared
 * end, keeping only field 2 as a ParcelFileDescriptor.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzbxd;

/**
 * {@link android.os.Parcelable.Creator} for {@link zzbxd} values.
 */
public final class FileDescriptorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        // Fields with other ids are skipped. If field 2 appears twice, the last one wins; if it is
        // absent, the result wraps null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            }
        }
        // Throws if reading stopped anywhere other than the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzbxd(parcelFileDescriptor);
    }

    @Override
    public final Object[] newArray(int size) {
        // Fills the new array with nulls, as Parcelable arrays require.
        return new zzbxd[size];
    }
}
