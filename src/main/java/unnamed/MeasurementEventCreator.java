/*
 * Rebuilds a zzaa from a SafeParcel-encoded parcel. Fields may arrive in any order. Each known
 * field ID from 2 to 12 is read into a matching local, and any other ID is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkq;

public final class MeasurementEventCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Reads the object header and returns the parcel position where this object's data ends,
		// which bounds the loop below.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Fields absent from the parcel keep these defaults: 0 for longs, null for strings and
		// parcelables, false for the boolean.
		long longField5 = 0;
		long longField9 = 0;
		long longField11 = 0;
		String stringField2 = null;
		String stringField3 = null;
		zzkq propertyField4 = null;
		String stringField7 = null;
		zzas eventField8 = null;
		zzas eventField10 = null;
		zzas eventField12 = null;
		boolean booleanField6 = false;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			// Each case assigns its local, so if an ID appears twice, the later value replaces the
			// earlier one.
			switch (SafeParcelReader.getFieldId(header)) {
				case 2: {
					stringField2 = SafeParcelReader.createString(parcel, header);
					continue;
				}
				case 3: {
					stringField3 = SafeParcelReader.createString(parcel, header);
					continue;
				}
				case 4: {
					propertyField4 = SafeParcelReader.createParcelable(parcel, header, zzkq.CREATOR);
					continue;
				}
				case 5: {
					longField5 = SafeParcelReader.readLong(parcel, header);
					continue;
				}
				case 6: {
					booleanField6 = SafeParcelReader.readBoolean(parcel, header);
					continue;
				}
				case 7: {
					stringField7 = SafeParcelReader.createString(parcel, header);
					continue;
				}
				case 8: {
					eventField8 = SafeParcelReader.createParcelable(parcel, header, zzas.CREATOR);
					continue;
				}
				case 9: {
					longField9 = SafeParcelReader.readLong(parcel, header);
					continue;
				}
				case 10: {
					eventField10 = SafeParcelReader.createParcelable(parcel, header, zzas.CREATOR);
					continue;
				}
				case 11: {
					longField11 = SafeParcelReader.readLong(parcel, header);
					continue;
				}
				case 12: {
					eventField12 = SafeParcelReader.createParcelable(parcel, header, zzas.CREATOR);
					continue;
				}
				// IDs not listed here, including 1, are skipped by their encoded size, so a parcel
				// carrying extra fields still parses.
				default: {
					SafeParcelReader.skipUnknownField(parcel, header);
					continue;
				}
			}
		}
		// Throws if reading ended at any position other than the object's end, so a malformed
		// length cannot go unnoticed.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Arguments follow field ID order, 2 through 12.
		return new zzaa(stringField2, stringField3, propertyField4, longField5, booleanField6, stringField7, eventField8, longField9, eventField10, longField11, eventField12);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzaa[size];
	}
}
