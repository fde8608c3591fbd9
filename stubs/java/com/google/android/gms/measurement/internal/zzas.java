// Stands in for the measurement SDK's event parcel: its name.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzas implements Parcelable {
    public static final Parcelable.Creator<zzas> CREATOR = new Parcelable.Creator<zzas>() {
        @Override
        public zzas createFromParcel(Parcel in) {
            return new zzas(in.readString());
        }

        @Override
        public zzas[] newArray(int size) {
            return new zzas[size];
        }
    };

    public final String a;

    public zzas(String name) {
        this.a = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(a);
    }
}
