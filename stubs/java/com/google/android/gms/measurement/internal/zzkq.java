// Stands in for the measurement SDK's user property parcel: its name.
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzkq implements Parcelable {
    public static final Parcelable.Creator<zzkq> CREATOR = new Parcelable.Creator<zzkq>() {
        @Override
        public zzkq createFromParcel(Parcel in) {
            return new zzkq(in.readString());
        }

        @Override
        public zzkq[] newArray(int size) {
            return new zzkq[size];
        }
    };

    public final String a;

    public zzkq(String name) {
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
