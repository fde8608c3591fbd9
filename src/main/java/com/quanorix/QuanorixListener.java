package com.quanorix;

/**
 * No-op base, so callers override only what they use.
 */
public class QuanorixListener implements QuanorixCallbacks
{
     public void onAdComplete(final  boolean success, final QuanorixCallbackData data)
     {
     }
}
