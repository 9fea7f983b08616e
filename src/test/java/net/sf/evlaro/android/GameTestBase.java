package net.sf.evlaro.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import gameserver.GameServerStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.game.SoloPlay;
import net.sf.evlaro.android.util.Opponent;
import net.sf.evlaro.android.view.GameScene;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts CSActivity the way the program does, with the game-server stand-in on this machine,
 * and drives its frame loop.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected GameServerStandIn server;
	protected CSActivity activity;
	protected ActivityController<CSActivity> controller;

	@Before
	public void startServer() throws Exception {
		server = GameServerStandIn.start(0);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("server", server.url()).commit();
		// Each start is a new process: no table, no models.
		Opponent.opponent = null;
		GameScene.objectLoaders = new min3d.c.f[2];
		GameScene.skinLoaders = new min3d.c.f[2];
		GameScene.loadedObjects = new min3d.a.a[2];
		GameScene.loadedSkins = new min3d.a.a[2];
		GameScene.objectLoadProgress = 0;
		// Robolectric's media player plays only sources it is told about.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@After
	public void stopServer() throws InterruptedException {
		// The start-up fetch retries until it is answered.
		if (activity != null) {
			awaitOpponents();
		}
		server.stop();
	}

	/**
	 * Marks the game as run before, so no first-run dialog shows.
	 */
	protected void notFirstRun() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("UUID", "0123456789abcdef").commit();
	}

	/**
	 * Starts the activity and runs frames until the title's Start button shows.
	 */
	protected CSActivity start() {
		controller = Robolectric.buildActivity(CSActivity.class).setup();
		activity = controller.get();
		frames(() -> GameContext.gameState == 4 && visible(R.id.startgame), 600);
		return activity;
	}

	/**
	 * Runs one renderer frame (16 ms of the main looper's clock) at a time until done.
	 */
	protected boolean frames(final BooleanSupplier done, final int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (done.getAsBoolean()) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		return done.getAsBoolean();
	}

	protected void frames(final int count) {
		frames(() -> false, count);
	}

	protected boolean visible(final int id) {
		final View view = activity.findViewById(id);
		return view != null && view.getVisibility() == View.VISIBLE && view.isShown();
	}

	/**
	 * Waits, in real time, for the opponent table that start-up fetches off the main thread.
	 */
	protected void awaitOpponents() throws InterruptedException {
		for (int i = 0; i < 500 && Opponent.opponent == null; i++) {
			Thread.sleep(10);
		}
	}

	/**
	 * A touch through the activity, as the screen delivers it.
	 */
	protected void touch(final int action, final float x, final float y) {
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A tap: down and up at one point.
	 */
	protected void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * From the title, locks the first style and the opponent the wheel offers, and waits for the
	 * match.
	 */
	protected MatchMode playMatch() throws InterruptedException {
		awaitOpponents();
		activity.findViewById(R.id.startgame).performClick();
		frames(() -> GameContext.current instanceof PlayerSelect, 10);
		tap(10, 10);
		frames(() -> ((PlayerSelect) GameContext.current).getTicks() > 100, 200);
		tap(10, 10);
		Assert.assertTrue(frames(() -> GameContext.current instanceof SoloPlay, 300));
		return (MatchMode) GameContext.current;
	}
}
