/*
 * Callback contract through which ad results reach the host code.
 */
package com.quanorix;

public interface QuanorixCallbacks
{
    public abstract void onAdComplete(final  boolean success, final QuanorixCallbackData data);
}
