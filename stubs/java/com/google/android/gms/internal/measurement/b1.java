// Stands in for the measurement SDK's supplier of one fixed instance.
package com.google.android.gms.internal.measurement;

public final class b1<T> {
    public final T a;

    public b1(T instance) {
        this.a = instance;
    }
}
