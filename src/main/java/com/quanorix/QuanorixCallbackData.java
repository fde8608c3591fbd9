/*
 * Plain result holder: a success flag and estrev, false and 0 until set.
 */
package com.quanorix;

public class QuanorixCallbackData
{
    public boolean success = false;
    public int estrev = 0;
}
