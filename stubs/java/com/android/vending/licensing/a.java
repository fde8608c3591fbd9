// Stand-in for the licensing library's value hider, the type of SettingsManager.licenseVerifier: nothing implements it.
package com.android.vending.licensing;

/**
 * a hides a text and b gives back a text that a hid. The game assigns no instance, so nothing is hidden or recovered.
 */
public interface a
{
     String a(String text);

     String b(String hidden);
}
