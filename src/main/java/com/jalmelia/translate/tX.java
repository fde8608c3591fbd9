package com.jalmelia.translate;

/**
 * The texts of the Java side's dialogs. They are written in English and the Java side holds no other tables, so a
 * text is given as written.
 */
public class tX
{
    public static String T(String text)
    {
        return text;
    }
}
