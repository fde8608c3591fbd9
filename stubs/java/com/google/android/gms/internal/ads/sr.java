// Stands in for the ads SDK's protocol buffer message builder base, which starts from a message's default instance.
package com.google.android.gms.internal.ads;

public abstract class sr<M, B extends sr<M, B>> {
    public final M a;

    protected sr(M defaultInstance) {
        this.a = defaultInstance;
    }
}
