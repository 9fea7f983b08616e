/*
 * Buffers touch events in a fixed pool of 1024 reused QueuedCall entries. Each event is stored as
 * an X entry and a Y entry, tagged with a screen name taken from GameContext.gameState. When the
 * pool nears full, the buffer is handed to a QueueFlushTask. Shared static state is the pool, the
 * used-entry count and the flushing flag, and init() resets the count and the flag. logScore()
 * sends both match scores through CSActivity.analytics and then requests a flush.
 */
package net.sf.evlaro.android.util;

import android.view.MotionEvent;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.MatchMode;

/**
 * タッチ・ログ. Ghi nhật ký chạm.
 */
public final class TouchLogger {

    /**
     * エントリー. Mục.
     */
    static QueuedCall[] entries;

    static {
        // The entry objects are allocated once here and reused; logTouch overwrites their fields
        // in place.
        TouchLogger.entries = new QueuedCall[1024];
        for (int i = 0; i < 1024; i++) {
            TouchLogger.entries[i] = new QueuedCall();
        }
        TouchLogger.count = 0;
        TouchLogger.flushing = false;
    }

    /**
     * 使用中のエントリ数.
     */
    static int count;

    /**
     * フラッシュ中か?
     */
    static boolean flushing;

    /**
     * Starts a new session: no entries, no flush running.
     */
    public static void init() {
        // Only the write position and the flag are reset, so entries keep their old field values
        // until they are overwritten.
        TouchLogger.count = 0;
        TouchLogger.flushing = false;
    }

    /**
     * ログを追加 Thêm lịch sử.
     *
     * @param event タッチイベント.
     */
    public static void logTouch(final MotionEvent event) {
        long time = System.currentTimeMillis();
        String screenName;
        // The state is cast to int. States 1, 3 and 4 have names; every other state logs as
        // Unknown.
        switch ((int) GameContext.gameState) {
            case 1:
                screenName = "SoloPlay";
                break;
            case 3:
                screenName = "PlayerSelect";
                break;
            case 4:
                screenName = "Title";
                break;
            default:
                screenName = "Unknown";
                break;
        }
        // Above 1014 used entries, this event is not recorded and the call only starts a flush.
        // The margin keeps room for one event's two writes: from count 1014 they land at indices
        // 1014 and 1015, well inside 1024.
        if (TouchLogger.count > 1024 - 10) {
            TouchLogger.flush();
        } else {
            final int type = event.getAction();
            // Each of the three handled actions writes two entries, X then Y, whose labels carry
            // the same millisecond time. Any other action writes nothing and leaves count
            // unchanged.
            if (type == MotionEvent.ACTION_DOWN) {
                TouchLogger.entries[count].category = screenName;
                TouchLogger.entries[count].action = "Touch";
                TouchLogger.entries[count].label = "DownX" + time;
                // Coordinates are truncated to whole pixels by the int cast.
                TouchLogger.entries[count].value = (int) event.getX();
                TouchLogger.count++;
                TouchLogger.entries[count].category = screenName;
                TouchLogger.entries[count].action = "Touch";
                TouchLogger.entries[count].label = "DownY" + time;
                TouchLogger.entries[count].value = (int) event.getY();
                TouchLogger.count++;
            } else if (type == MotionEvent.ACTION_MOVE) {
                TouchLogger.entries[count].category = screenName;
                TouchLogger.entries[count].action = "Touch";
                TouchLogger.entries[count].label = "MoveX" + time;
                TouchLogger.entries[count].value = (int) event.getX();
                TouchLogger.count++;
                TouchLogger.entries[count].category = screenName;
                TouchLogger.entries[count].action = "Touch";
                TouchLogger.entries[count].label = "MoveY" + time;
                TouchLogger.entries[count].value = (int) event.getY();
                TouchLogger.count++;
            } else if (type == MotionEvent.ACTION_UP) {
                TouchLogger.entries[count].category = screenName;
                TouchLogger.entries[count].action = "Touch";
                TouchLogger.entries[count].label = "UpX" + time;
                TouchLogger.entries[count].value = (int) event.getX();
                TouchLogger.count++;
                TouchLogger.entries[count].category = screenName;
                TouchLogger.entries[count].action = "Touch";
                TouchLogger.entries[count].label = "UpY" + time;
                TouchLogger.entries[count].value = (int) event.getY();
                TouchLogger.count++;
            }
            // Checked again after the writes, so a flush starts as soon as count passes 1014,
            // without waiting for the next event.
            if (TouchLogger.count > 1024 - 10) {
                TouchLogger.flush();
            }
        }
    }

    /**
     * バッファを非同期で送り出す. フラッシュ中なら何もしない.
     */
    public static void flush() {
        // Only a call that finds flushing false starts a QueueFlushTask. Calls made while it is set do
        // nothing.
        if (!TouchLogger.flushing) {
            TouchLogger.flushing = true;
            new QueueFlushTask().execute();
        }
    }

    /**
     * スコアを記録する. Ghi điểm số qua analytics.
     */
    public static void logScore() {
        // Outside MatchMode nothing is sent or flushed. scoreOf(1L), the player's, is logged as
        // MyScore and scoreOf(-1L) as OpponentScore.
        if (GameContext.current instanceof MatchMode) {
            CSActivity.analytics.trackEvent("Score",
                    "Change",
                    "MyScore",
                    (int) ((MatchMode) GameContext.current).scoreOf(1L));
            CSActivity.analytics.trackEvent("Score",
                    "Change",
                    "OpponentScore",
                    (int) ((MatchMode) GameContext.current).scoreOf(-1L));
            // The flush is requested however few entries are buffered; it is skipped only while
            // one is already running.
            TouchLogger.flush();
        }
    }

}
