/*
 * Plays preloaded sound clips and speaks scores aloud. init stores the context and fills the
 * static sounds map, so it has to run before playSound. announceScore turns each score into a word
 * from NUMBER_WORDS and passes it to the activity's text-to-speech engine.
 */
package net.sf.evlaro.android.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

public final class Feedback
{

    /**
     * Indexed by the number itself, so 4 reads "four" and 30 reads "thirty".
     */
    static final String[] NUMBER_WORDS =
        { "zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen",
            "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen", "twenty", "twentyone", null, null,
            null, null, null, null,
            null, null, "thirty" };

    /**
     * Keys are boxed Long because loadSound and playSound both take a long index, so puts and gets
     * use the same key type.
     */
    static HashMap sounds = new HashMap();
    private static Context appContext = null;

    public static void init(
            final Context parameterContext)
    {
        // Set before loading because loadSound creates each player from this context.
        appContext = parameterContext;
        loadSound(0, R.raw.racket);
        loadSound(1, R.raw.table);
        loadSound(2, R.raw.click);
        loadSound(4, R.raw.loveall);
        loadSound(5, R.raw.all);
    }

    private static void loadSound(
            final long parameterResourceIndex, final int parameterResourceID)
    {
        final MediaPlayer mediaPlayer = MediaPlayer.create(appContext,
                parameterResourceID);
        sounds.put(parameterResourceIndex, mediaPlayer);

    }

    public static boolean playSound(
            final long parameterResourceIndex)
    {
        ((MediaPlayer)sounds.get(parameterResourceIndex)).start();
        return true;
    }

    public static boolean announceScore(
            final int parameterFirstScore, final int parameterSecondScore)
    {
        speakNumber(parameterFirstScore);
        // Equal scores read as "three", "all" for 3 and 3; otherwise 5 and 2 read "five", "two".
        if (parameterFirstScore == parameterSecondScore)
        {
            speak("all");
        } else
        {
            speakNumber(parameterSecondScore);
        }
        return true;
    }

    private static void speakNumber(
            final int parameterNumber)
    {
        speak(NUMBER_WORDS[parameterNumber]);
    }

    private static boolean speak(
            final String parameterString)
    {
        ((CSActivity)a_2.a()).getTextToSpeech().speak(
                parameterString, 1, null);
        return true;
    }
}
