/*
 * These tests check how touches reach analytics. TouchLogger keeps each touch as entries under the
 * current screen's category, and they are sent as events followed by a dispatch when the next
 * screen starts or a large batch builds up. Score changes and saved logs are checked too. Before
 * each test, the tracker in CSActivity is swapped for one that records each call as a string in
 * sent, and after the test the old tracker is put back.
 */
package net.sf.evlaro.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sf.evlaro.android.GameTestBase;
import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.physics.Physics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TouchLogTest extends GameTestBase {

	/**
	 * What the game sends to analytics, one string a call.
	 */
	final List<String> sent = new ArrayList<String>();
	/**
	 * This holds the tracker that was in place before the test, and restoreAnalytics puts it back.
	 */
	GoogleAnalyticsTracker tracker;

	@Before
	public void recordAnalytics() {
		tracker = CSActivity.analytics;
		CSActivity.analytics = new GoogleAnalyticsTracker() {
			@Override
			public void trackEvent(final String category, final String action, final String label, final int value) {
				synchronized (sent) {
					// Trailing digits are cut from the label, so a label such as Touch7 is
					// recorded as Touch.
					sent.add(category + "/" + action + "/" + label.replaceAll("[0-9]+$", "") + "=" + value);
				}
			}

			@Override
			public boolean dispatch() {
				synchronized (sent) {
					sent.add("dispatch");
				}
				return true;
			}
		};
	}

	@After
	public void restoreAnalytics() {
		CSActivity.analytics = tracker;
	}

	private void awaitFlush() throws InterruptedException {
		// The loop polls at most 500 times, 10 ms apart, so about 5 s. It returns as soon as no
		// flush runs, and it does not fail if one is still running.
		for (int i = 0; i < 500 && TouchLogger.flushing; i++) {
			Thread.sleep(10);
		}
	}

	@Test
	public void touchesAreKeptPerScreenAndSentWhenTheNextScreenStarts() throws Exception {
		notFirstRun();
		start();
		// A flush left over from startup is awaited and its events are cleared before counting.
		awaitFlush();
		sent.clear();
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		touch(MotionEvent.ACTION_MOVE, 11, 21);
		touch(MotionEvent.ACTION_UP, 12, 22);
		// Three touches give 6 entries, one for X and one for Y each.
		assertEquals(6, TouchLogger.count);
		assertEquals("Title", TouchLogger.entries[0].category);
		assertTrue(sent.isEmpty());

		awaitOpponents();
		activity.findViewById(R.id.startgame).performClick();
		frames(2);
		awaitFlush();
		// The six events keep their touch order, and a single dispatch closes the batch.
		assertEquals("[Title/Touch/DownX=10, Title/Touch/DownY=20, Title/Touch/MoveX=11, Title/Touch/MoveY=21, "
				+ "Title/Touch/UpX=12, Title/Touch/UpY=22, dispatch]", sent.toString());
		assertEquals(0, TouchLogger.count);

		touch(MotionEvent.ACTION_DOWN, 1, 1);
		// Once the next screen has started, new entries take its category.
		assertEquals("PlayerSelect", TouchLogger.entries[0].category);
	}

	@Test
	public void aFullBatchIsSentOnceAtATime() throws Exception {
		notFirstRun();
		start();
		awaitFlush();
		sent.clear();
		// Marking a flush as running holds back sending, so 508 moves pile up as 1016 entries.
		TouchLogger.flushing = true;
		for (int i = 0; i < 508; i++) {
			touch(MotionEvent.ACTION_MOVE, i, i);
		}
		assertEquals("no flush starts while one runs", 1016, TouchLogger.count);
		assertTrue(sent.isEmpty());

		TouchLogger.flushing = false;
		// With the flag cleared, one more move sends 1016 events and then one dispatch, and the
		// count ends at 0.
		touch(MotionEvent.ACTION_MOVE, 0, 0);
		awaitFlush();
		assertEquals(1017, sent.size());
		assertEquals("dispatch", sent.get(1016));
		assertEquals(0, TouchLogger.count);
	}

	@Test
	public void aScoreChangeIsSentWithThePlayersScoreFirst() throws Exception {
		start();
		final MatchMode match = playMatch();
		awaitFlush();
		sent.clear();
		// In state 3 the point goes to the opponent, and the player's score event is sent first.
		Physics.engine.state = 3;
		match.addPoint();
		assertEquals("[Score/Change/MyScore=0, Score/Change/OpponentScore=1]", sent.subList(0, 2).toString());
	}

	@Test
	public void saveLogKeepsTheTextWithTheActivity() throws Exception {
		notFirstRun();
		start();
		// run() is called directly on the test thread, so the file already exists when it is read
		// back as UTF-8.
		new LogSaveRunnable(new StringBuilder("rally 7"), activity).run();
		try (InputStream in = activity.openFileInput(LogUtil.LOG_FILE)) {
			assertEquals("rally 7", new String(in.readAllBytes(), "UTF-8"));
		}
	}
}
