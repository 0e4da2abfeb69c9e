package com.samsung.util;

/**
 * Stand-in for the handset's clip player, so that the game runs on an emulator. It plays no
 * sound: it keeps the clip's file name and prints one line when the clip is played and one when a
 * playing clip is stopped, so a run shows which sounds the game asked for.
 */
public class AudioClip
{
    String  fileName;
    boolean playing;

    public AudioClip( int type, String fileName)
    {
        this.fileName = fileName;
    }

    public static boolean isSupported()
    {
        return( true);
    }

    public void play( int loop, int volume)
    {
        playing = true;
        System.out.println( "AudioClip play " + fileName);
    }

    public void stop()
    {
        if( playing)
        {
            playing = false;
            System.out.println( "AudioClip stop " + fileName);
        }
    }
}
