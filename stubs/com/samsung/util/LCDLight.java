package com.samsung.util;

/**
 * Stand-in for the handset's backlight control, so that the game runs on an emulator. It answers
 * supported and has no light to drive.
 */
public class LCDLight
{
    public static boolean isSupported()
    {
        return( true);
    }

    public static void on( int duration)
    {
    }
}
