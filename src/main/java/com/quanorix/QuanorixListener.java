package com.quanorix;

/**
 * No-op base, so callers override only what they use. The second parameter holds the whole data
 * object.
 */
public class QuanorixListener implements QuanorixCallbacks
{
     public void onAdComplete(final  boolean success, final QuanorixCallbackData estrev)
     {
     }
}
