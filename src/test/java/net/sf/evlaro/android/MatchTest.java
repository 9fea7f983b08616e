package net.sf.evlaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import min3d.core.Stage;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.FlingLineView;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.view.BallScene;
import net.sf.evlaro.android.view.SceneManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A match against the computer player, played through CSActivity from the player select.
 */
public class MatchTest extends GameTestBase {

	private static Object field(final Object owner, final Class<?> type, final String name) throws Exception {
		final Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Whether Feedback has played the sound.
	 */
	private static boolean played(final long sound) throws Exception {
		final MediaPlayer player = (MediaPlayer) ((Map) field(null, Feedback.class, "sounds")).get(sound);
		return shadowOf(player).getState() != ShadowMediaPlayer.State.PREPARED;
	}

	/**
	 * Robolectric runs the finger hint's animation to its end within one frame, a second of the
	 * clock, so a test that must react to the ball takes the hint away.
	 */
	private void noFingerHint() {
		final View finger = activity.findViewById(R.id.finger);
		((ViewGroup) finger.getParent()).removeView(finger);
	}

	/**
	 * A fling up from the bottom of the screen, over two frames.
	 */
	private void fling() {
		final float x = SceneManager.screenWidth / 2;
		final float h = SceneManager.screenHeight;
		touch(MotionEvent.ACTION_DOWN, x, h * 0.85f);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x, h * 0.7f);
		frames(1);
		touch(MotionEvent.ACTION_MOVE, x, h * 0.55f);
		touch(MotionEvent.ACTION_UP, x, h * 0.55f);
	}

	private boolean state(final long state, final int maxFrames) {
		return frames(() -> Physics.engine.state == state, maxFrames);
	}

	/**
	 * A ball of a side that flies long over the other end.
	 */
	private static void longBall(final long state, final long side) {
		Physics.engine = new Physics();
		Physics.engine.state = state;
		Physics.engine.position[2] = 1;
		Physics.engine.velocity[1] = 12 * side;
		Physics.engine.velocity[2] = 3;
	}

	/**
	 * The height of the white part of the fling line.
	 */
	private float whiteLine() throws Exception {
		final RectF bounds = new RectF();
		((Path) field(activity.findViewById(R.id.flingLine), FlingLineView.class, "whitePath")).computeBounds(bounds, true);
		return bounds.height();
	}

	private static BallScene ballScene() throws Exception {
		BallScene scene = null;
		for (final Object object : (List) field(null, SceneManager.class, "scenes")) {
			if (object instanceof BallScene) {
				scene = (BallScene) object;
			}
		}
		return scene;
	}

	private List<String> spoken() {
		return shadowOf(activity.getTextToSpeech()).getSpokenTextList();
	}

	private String score() {
		return ((TextView) activity.findViewById(R.id.score)).getText().toString();
	}

	@Test
	public void thePlayerServesWithAFlingAndTheComputerByItself() throws Exception {
		start();
		final MatchMode match = playMatch();
		assertTrue("love all", played(4));
		assertEquals(1, match.getServer());
		assertTrue("the finger hint", frames(() -> visible(R.id.finger), 20));
		// It points at the marker: on its side of the middle of the screen.
		final RelativeLayout.LayoutParams finger = (RelativeLayout.LayoutParams) activity.findViewById(R.id.finger).getLayoutParams();
		final min3d.d.l eye = activity.scene.b().a, at = activity.scene.b().b, marker = ballScene().leftMarker.A();
		final double right = (marker.a - eye.a) * (at.b - eye.b) - (marker.b - eye.b) * (at.a - eye.a);
		assertEquals(Math.signum(right), Math.signum(finger.leftMargin + finger.width / 8 - SceneManager.screenWidth / 2), 0);
		noFingerHint();
		frames(100);
		assertEquals(8, Physics.engine.state);
		fling();
		assertTrue(state(4, 3));
		assertTrue("racket", played(0));
		assertTrue("on the server's half", state(6, 50));
		assertTrue("table", played(1));
		assertTrue("then on the other half", state(1, 100));

		// The computer, far behind its end after the last point, serves once back in its place.
		match.setScores(1, 1);
		GameContext.opponent.position[1] = 4.2;
		Physics.engine = new Physics();
		assertTrue(state(5, 300));
		assertEquals(0.3, GameContext.opponent.position[0], 1e-9);
		assertEquals(1.7, GameContext.opponent.position[1], 1e-9);
		assertTrue(state(7, 50));
		assertTrue(state(3, 100));
	}

	@Test
	public void theComputerReturnsAndAFlingReturnsTheBall() throws Exception {
		start();
		playMatch();
		noFingerHint();
		fling();
		assertTrue("the computer returns the serve", state(2, 300));

		final BallScene ballScene = ballScene();
		final min3d.core.f dots = (min3d.core.f) field(ballScene, BallScene.class, "dotsLarge");
		final min3d.core.f aim = (min3d.core.f) field(ballScene, BallScene.class, "aimLine");
		assertTrue("the hit circle, the path and the aim point",
				frames(() -> (ballScene.leftMarker.f() || ballScene.rightMarker.f()) && dots.f() && aim.f(), 30));

		assertTrue(state(3, 100));
		fling();
		assertTrue("drawn white", whiteLine() > 0);
		assertTrue("returned", state(0, 60));

		// On the other half the ball is out of reach: the line stays grey and nothing is hit.
		assertTrue(state(1, 100));
		fling();
		assertEquals(0, whiteLine(), 0);
		final FlingLineView line = activity.findViewById(R.id.flingLine);
		final List<Paint> paints = new ArrayList<>();
		line.draw(new Canvas() {
			@Override
			public void drawPath(final Path path, final Paint paint) {
				paints.add(paint);
			}
		});
		assertTrue("drawn grey", paints.contains(line.grayPaint));
		assertTrue(frames(() -> Physics.engine.state != 1, 100));
		assertNotEquals("not hit again", 0, Physics.engine.state);
	}

	@Test
	public void aDeadBallScoresAndTheNextServeWaits() throws Exception {
		start();
		final MatchMode match = playMatch();
		noFingerHint();
		match.setScores(3, 2);
		// The player's ball goes long: the computer's point.
		longBall(0, 1);
		assertTrue(frames(() -> score().equals("YOU: 3 - 3 :OPPONENT"), 200));
		assertEquals(List.of("three", "all"), spoken().subList(spoken().size() - 2, spoken().size()));
		// At three all the computer serves.
		assertTrue(state(8, 150));
		assertTrue(state(5, 150));

		match.setScores(4, 3);
		longBall(2, -1);
		assertTrue(frames(() -> score().equals("YOU: 5 - 3 :OPPONENT"), 200));
		assertEquals(List.of("five", "three"), spoken().subList(spoken().size() - 2, spoken().size()));
		// At five three the player serves: the ball waits for the fling.
		assertTrue(state(8, 150));
		frames(200);
		assertEquals(8, Physics.engine.state);
	}

	@Test
	public void elevenWithALeadOfTwoFinishesTheMatch() throws Exception {
		start();
		final MatchMode match = playMatch();
		noFingerHint();
		match.setScores(10, 9);
		longBall(2, -1);
		assertTrue(frames(() -> MemoryState.lastScoreFirst == 11, 300));
		assertEquals(9, MemoryState.lastScoreSecond);
		assertEquals(1, MemoryState.wins[0]);
		final BallScene scene = ballScene();
		frames(200);
		assertEquals("no next serve", -1, Physics.engine.state);
		assertTrue(frames(() -> visible(R.id.resultOK), 10));
		activity.findViewById(R.id.resultOK).performClick();
		assertTrue(frames(() -> visible(R.id.startgame), 10));
		final List<?> drawn = (List<?>) field(activity.scene, Stage.class, "children");
		assertFalse("the markers go with the match", drawn.contains(scene.leftMarker) || drawn.contains(scene.rightMarker));
	}
}
