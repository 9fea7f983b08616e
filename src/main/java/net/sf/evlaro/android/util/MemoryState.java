/*
 * Keeps the player's statistics in static fields and copies them to and from the app's default
 * shared preferences, one string per value. The three-slot arrays are stored under keys ending in
 * PenAttack, PenDrive and ShakeCut for indices 0, 1 and 2. loadStats has to run before saveStats,
 * because it fills lastHPUpdate with the non-null dates that saveStats formats. On a first run,
 * detected by a missing UUID, loadStats also seeds hit points and saves everything at once.
 */
package net.sf.evlaro.android.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.UUID;

import min3d.a_2;

public final class MemoryState
{

    /**
     * Held only in memory: neither loadStats nor saveStats reads or writes these two.
     */
    public static long sessionStartTime = 0;
    public static long lastUpdateTime = 0;

    public static int[] wins = new int[3];
    public static int[] losses = new int[3];
    public static int[] levels = new int[3];
    public static int[] hitPoints = new int[3];
    public static int[] hitPointsMax = new int[3];
    public static int lastScoreFirst = 0;
    public static int lastScoreSecond = 0;
    public static int lastRating = 0;
    public static int lowMemory = 0;
    /**
     * Like the session times, these two are not persisted by this class.
     */
    public static long opponentRating = 0;
    public static long gameLevel = 0;
    /**
     * All entries are null until loadStats runs, and saveStats formats each entry.
     */
    public static Date[] lastHPUpdate = new Date[3];

    public static String uuid = null;

    public static void loadStats()
    {
        // A missing key yields null, which parseInt turns into 0, so a fresh install starts with
        // zero wins, losses and levels. A stored string that is not a plain integer makes
        // Integer.parseInt throw.
        wins[0] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("winsPenAttack", null));
        wins[1] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("winsPenDrive", null));
        wins[2] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("winsShakeCut", null));
        losses[0] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("losesPenAttack", null));
        losses[1] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("losesPenDrive", null));
        losses[2] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("losesShakeCut", null));
        levels[0] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("levelPenAttack", null));
        levels[1] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("levelPenDrive", null));
        levels[2] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("levelShakeCut", null));
        hitPoints[0] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("HPPenAttack", null));
        hitPoints[1] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("HPPenDrive", null));
        hitPoints[2] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("HPShakeCut", null));
        hitPointsMax[0] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("HPMaxPenAttack", null));
        hitPointsMax[1] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("HPMaxPenDrive", null));
        hitPointsMax[2] = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("HPMaxShakeCut", null));
        // A missing key gives the epoch, new Date(0). A stored string that no longer parses with
        // the current locale's date-time format comes back as the present moment.
        lastHPUpdate[0] = RatingCalculator.parseDate(PreferenceManager
                .getDefaultSharedPreferences(a_2.a())
                .getString("lastHPUpdatePenAttack", null));
        lastHPUpdate[1] = RatingCalculator.parseDate(PreferenceManager
                .getDefaultSharedPreferences(a_2.a())
                .getString("lastHPUpdatePenDrive", null));
        lastHPUpdate[2] = RatingCalculator.parseDate(PreferenceManager
                .getDefaultSharedPreferences(a_2.a())
                .getString("lastHPUpdateShakeCut", null));
        lastScoreFirst = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("lastScore1", null));
        lastScoreSecond = RatingCalculator.parseInt(PreferenceManager
                .getDefaultSharedPreferences(a_2.a()).getString("lastScore2", null));
        lastRating = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("lastRating", null));
        lowMemory = RatingCalculator.parseInt(PreferenceManager.getDefaultSharedPreferences(
                a_2.a()).getString("lowMemory", null));
        // Read with a null default, so its absence marks the first run.
        uuid = PreferenceManager.getDefaultSharedPreferences(a_2.a()).getString(
                "UUID", null);
        if (null == uuid)
        {
            // A random UUID without its four dashes, leaving 32 hex digits.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // Each level adds 1000 per full hundred, by integer division: level 250 gives 10000 +
            // 2 * 1000 = 12000, and level 99 gives 10000.
            hitPoints[0] = hitPointsMax[0] = 10000 + levels[0] / 100 * 1000;
            hitPoints[1] = hitPointsMax[1] = 10000 + levels[1] / 100 * 1000;
            hitPoints[2] = hitPointsMax[2] = 10000 + levels[2] / 100 * 1000;
            // Saved at once so the next loadStats finds the UUID and keeps these seeded values.
            saveStats();
        }
    }

    public static void saveStats()
    {
        // Every value goes in as a string, matching the getString calls in loadStats.
        final SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(a_2.a()).edit();

        editor.putString("winsPenAttack", String.valueOf(wins[0]));
        editor.putString("winsPenDrive", String.valueOf(wins[1]));
        editor.putString("winsShakeCut", String.valueOf(wins[2]));
        editor.putString("losesPenAttack", String.valueOf(losses[0]));
        editor.putString("losesPenDrive", String.valueOf(losses[1]));
        editor.putString("losesShakeCut", String.valueOf(losses[2]));
        editor.putString("levelPenAttack", String.valueOf(levels[0]));
        editor.putString("levelPenDrive", String.valueOf(levels[1]));
        editor.putString("levelShakeCut", String.valueOf(levels[2]));
        editor.putString("HPPenAttack", String.valueOf(hitPoints[0]));
        editor.putString("HPPenDrive", String.valueOf(hitPoints[1]));
        editor.putString("HPShakeCut", String.valueOf(hitPoints[2]));
        editor.putString("HPMaxPenAttack", String.valueOf(hitPointsMax[0]));
        editor.putString("HPMaxPenDrive", String.valueOf(hitPointsMax[1]));
        editor.putString("HPMaxShakeCut", String.valueOf(hitPointsMax[2]));
        // Uses the same default date-time format that parseDate reads. Its default medium style
        // has no milliseconds, so reloaded times lose them.
        editor.putString("lastHPUpdatePenAttack",
                DateFormat.getDateTimeInstance().format(lastHPUpdate[0]));
        editor.putString("lastHPUpdatePenDrive",
                DateFormat.getDateTimeInstance().format(lastHPUpdate[1]));
        editor.putString("lastHPUpdateShakeCut",
                DateFormat.getDateTimeInstance().format(lastHPUpdate[2]));
        editor.putString("lastScore1", String.valueOf(lastScoreFirst));
        editor.putString("lastScore2", String.valueOf(lastScoreSecond));
        editor.putString("lastRating", String.valueOf(lastRating));
        editor.putString("lowMemory", String.valueOf(lowMemory));
        editor.putString("UUID", uuid);

        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Stores the low-memory flag once memory has run out.
     */
    public static void handleOutOfMemory()
    {
        // Writes lowMemory with whatever value it holds now, along with every other field; nothing
        // here changes it.
        saveStats();
    }
}
