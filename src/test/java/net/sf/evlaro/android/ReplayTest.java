package net.sf.evlaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.sf.evlaro.android.game.SoloPlay;
import net.sf.evlaro.android.mode.GameLoop;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.view.SceneManager;

import org.junit.Test;

/**
 * Replays of a winning smash, in a match played through CSActivity.
 */
public class ReplayTest extends GameTestBase {

	private SoloPlay play;

	/**
	 * A fling up the screen, with gap frames between its points: the fewer, the faster.
	 */
	private void fling(final int gap) {
		final float x = SceneManager.screenWidth / 2;
		final float h = SceneManager.screenHeight;
		touch(MotionEvent.ACTION_DOWN, x, h * 0.85f);
		frames(gap);
		touch(MotionEvent.ACTION_MOVE, x, h * 0.7f);
		frames(gap);
		touch(MotionEvent.ACTION_MOVE, x, h * 0.55f);
		touch(MotionEvent.ACTION_UP, x, h * 0.55f);
	}

	/**
	 * Serves, and returns the computer's return with a fling of the gap.
	 */
	private void rally(final int gap) throws Exception {
		start();
		play = (SoloPlay) playMatch();
		// Robolectric runs the finger hint's animation to its end within a frame, a second of
		// the clock: take it away.
		final View finger = activity.findViewById(R.id.finger);
		((ViewGroup) finger.getParent()).removeView(finger);
		fling(1);
		assertTrue(frames(() -> Physics.engine.state == 3, 400));
		fling(gap);
		assertTrue(frames(() -> Physics.engine.state == 1, 100));
	}

	private String label() {
		return ((TextView) activity.findViewById(R.id.replayMessage)).getText().toString();
	}

	private float cameraX() {
		return activity.scene.b().a.a;
	}

	@Test
	public void aWinningSmashIsReplayedTwiceThenPlayGoesOn() throws Exception {
		rally(1);
		assertTrue("landed faster than 8", play.canReplay);
		assertTrue("the computer misses it", frames(() -> !play.isPlaying(), 100));
		assertEquals(1, play.scoreOf(1));

		final List<Long> blinks = new ArrayList<Long>();
		final List<Float> cameras = new ArrayList<Float>();
		String shown = label();
		while (!play.isPlaying() && GameLoop.tickCount < 100000) {
			frames(1);
			if (!label().equals(shown)) {
				shown = label();
				blinks.add(GameLoop.tickCount);
			}
			if (!cameras.contains(cameraX())) {
				cameras.add(cameraX());
			}
		}
		// From behind the player, then from the side.
		assertEquals(List.of(0f, -1.525f), cameras.subList(0, 2));
		assertTrue(blinks.size() >= 3);
		for (int i = 2; i < blinks.size() - 1; i++) {
			assertEquals(50, blinks.get(i) - blinks.get(i - 1), 2);
		}
		assertEquals("", label());
		assertFalse(play.canReplay);
		assertTrue(frames(() -> Physics.engine.state == 8, 150));
		assertFalse(play.canReplay);
	}

	@Test
	public void aTapInTheFirstPassEndsTheReplay() throws Exception {
		rally(1);
		assertTrue(frames(() -> !play.isPlaying(), 100));
		frames(20);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		frames(2);
		touch(MotionEvent.ACTION_UP, 100, 100);
		assertTrue(play.isPlaying());
		assertFalse(play.canReplay);
		frames(2);
		assertEquals("", label());
		assertEquals(-1, Physics.engine.state);
	}

	@Test
	public void aReturnedOrSlowWinningBallIsNotReplayed() throws Exception {
		rally(3);
		assertFalse("slower than 8", play.canReplay);
		assertTrue("returned", frames(() -> Physics.engine.state == 2, 100));
		assertTrue(play.isPlaying());

		// A slow short ball wide on the computer's half, which it cannot reach.
		Physics.engine = new Physics();
		Physics.engine.state = 0;
		Physics.engine.position[0] = 0.7;
		Physics.engine.position[1] = -0.2;
		Physics.engine.position[2] = 1.0;
		Physics.engine.velocity[1] = 1.5;
		Physics.engine.velocity[2] = 0.5;
		final long score = play.scoreOf(1);
		assertTrue(frames(() -> Physics.engine.state == -1, 100));
		assertEquals(score + 1, play.scoreOf(1));
		for (int i = 0; i < 150; i++) {
			frames(1);
			assertTrue(play.isPlaying());
		}
		assertEquals(8, Physics.engine.state);
	}
}
