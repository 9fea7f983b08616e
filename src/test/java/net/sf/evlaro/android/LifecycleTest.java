/*
 * Checks that the activity lifecycle and running out of memory leave the game playable. A full
 * pause and resume must keep the same GameContext on the title, the player select and in a match.
 * After a minute away the game loop must resume without catching up the lost time. An
 * OutOfMemoryError thrown while loading a model or inflating a layout must set
 * MemoryState.lowMemory and the "lowMemory" preference, and the game must go on.
 */
package net.sf.evlaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.time.Duration;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.game.SoloPlay;
import net.sf.evlaro.android.mode.GameLoop;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.view.GameScene;

import org.junit.Test;

public class LifecycleTest extends GameTestBase {

	/**
	 * Runs the whole cycle of pause, stop, start and resume, then five frames so the screen has
	 * drawn again before the caller asserts on it.
	 */
	private void pauseAndResume() {
		controller.pause().stop().start().resume();
		frames(5);
	}

	@Test
	public void pauseAndResumeBringTheSameScreenBack() throws Exception {
		start();
		final GameContext title = GameContext.current;
		pauseAndResume();
		assertSame(title, GameContext.current);
		assertTrue(visible(R.id.startgame));

		awaitOpponents();
		activity.findViewById(R.id.startgame).performClick();
		// Waits up to 100 frames for the player status to show, which is when the select mode has
		// become current.
		assertTrue(frames(() -> visible(R.id.playerstatus), 100));
		final PlayerSelect select = (PlayerSelect) GameContext.current;
		pauseAndResume();
		assertSame(select, GameContext.current);
		assertTrue(frames(() -> visible(R.id.playerselect), 10));
		tap(10, 10);
		// The first tap locks the player wheel; the second tap must wait until its ticks pass 100,
		// which shows that input still works after the pause.
		assertTrue("the wheel still locks", frames(() -> select.getTicks() > 100, 200));
		tap(10, 10);
		assertTrue(frames(() -> GameContext.current instanceof SoloPlay, 300));

		final GameContext match = GameContext.current;
		// A minute away: the clock runs on while no frame is drawn.
		controller.pause().stop();
		// Advances the main looper's clock by a minute while the activity is stopped, so no frame
		// runs in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		final long tick = GameLoop.tickCount;
		controller.start().resume();
		// Runs main-thread tasks one at a time, at most 100, until the loop ticks once, so the
		// count of ticks on the first frame back can be measured.
		for (int i = 0; i < 100 && GameLoop.tickCount == tick; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue("play goes on", GameLoop.tickCount > tick);
		// A loop that replayed the minute as frames would add far more than 5 ticks here.
		assertTrue("the first frame back catches up nothing", GameLoop.tickCount - tick < 5);
		frames(5);
		assertSame(match, GameContext.current);
		assertTrue(visible(R.id.score));
	}

	@Test
	public void aPauseOnTheTitleKeepsTheModelsForTheNextMatch() throws Exception {
		start();
		pauseAndResume();
		playMatch();
		frames(20);
		assertTrue(visible(R.id.score));
	}

	@Test
	public void runningOutOfMemoryWhileLoadingModelsDropsThemAndTheMatchGoesOn() throws Exception {
		start();
		// Replaces the first loader with one whose c() throws OutOfMemoryError, so the next frame
		// that uses it fails.
		GameScene.objectLoaders[0] = new min3d.c.f(null, 0) {
			@Override
			public void d() {
			}

			@Override
			public min3d.core.f b() {
				return null;
			}

			@Override
			public min3d.a.a c() {
				throw new OutOfMemoryError();
			}
		};
		// The later assertion expects this progress to stay 8 through a whole match, so the failed
		// loader is not run again.
		GameScene.objectLoadProgress = 8;
		frames(1);
		assertEquals(1, MemoryState.lowMemory);
		// The low-memory flag is stored as a preference string as well, so it also holds on a
		// later start.
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("lowMemory", null));
		assertNull(GameScene.objectLoaders[0]);
		assertNull(GameScene.loadedObjects[0]);

		playMatch();
		frames(20);
		assertEquals(8, GameScene.objectLoadProgress);
		assertTrue(visible(R.id.score));
	}

	@Test
	public void runningOutOfMemoryWhileInflatingIsStored() {
		notFirstRun();
		start();
		// Every view the inflater creates from now on throws OutOfMemoryError.
		activity.getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(final View parent, final String name, final Context context, final AttributeSet attrs) {
				throw new OutOfMemoryError();
			}

			@Override
			public View onCreateView(final String name, final Context context, final AttributeSet attrs) {
				throw new OutOfMemoryError();
			}
		});
		activity.inflateLayout(R.layout.playgame);
		// The failed inflation leaves no start button in the activity.
		assertNull(activity.findViewById(R.id.startgame));
		assertEquals(1, MemoryState.lowMemory);
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("lowMemory", null));
		frames(5);
		assertEquals("the game goes on", 4, GameContext.gameState);
	}
}
