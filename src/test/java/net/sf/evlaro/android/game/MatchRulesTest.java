package net.sf.evlaro.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sf.evlaro.android.GameTestBase;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;
import net.sf.evlaro.android.util.Feedback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules a match rests on: who scores from each state of the ball, who serves, when a game
 * ends, and how each style strokes.
 */
public class MatchRulesTest extends GameTestBase {

	@Test
	public void aDeadBallScoresForTheSideThatDidNotFault() throws Exception {
		start();
		final MatchMode match = playMatch();
		// 0 and 4, 6: the player's ball or serve that never reached the other half; 3: a ball
		// the player did not return. The others are the computer's faults.
		final long[] states = { 0, 3, 4, 6, 1, 2, 5, 7 };
		for (int i = 0; i < states.length; i++) {
			Physics.engine.state = states[i];
			match.addPoint();
			assertEquals("state " + states[i], i < 4 ? 0 : i - 3, match.scoreOf(1));
			assertEquals("state " + states[i], i < 4 ? i + 1 : 4, match.scoreOf(-1));
		}
	}

	@Test
	public void serviceChangesEveryTwoPointsAndEveryPointFromTenAll() {
		final SoloPlay match = new SoloPlay();
		final long[][] serverAt = { { 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, -1 }, { 3, 0, -1 }, { 2, 2, 1 },
				{ 9, 10, -1 }, { 10, 10, 1 }, { 11, 10, -1 }, { 11, 11, 1 }, { 12, 11, -1 } };
		for (final long[] at : serverAt) {
			match.setScores(at[0], at[1]);
			assertEquals(at[0] + "-" + at[1], at[2], match.getServer());
		}
		// The next game starts with the other server.
		match.matchCount = 1;
		match.setScores(0, 0);
		assertEquals(-1, match.getServer());
	}

	@Test
	public void elevenWithALeadOfTwoEndsTheGame() {
		final SoloPlay match = new SoloPlay();
		final long[][] over = { { 11, 9 }, { 4, 11 }, { 13, 11 } };
		final long[][] notOver = { { 10, 9 }, { 11, 10 }, { 10, 10 }, { 12, 11 } };
		for (final long[] at : over) {
			match.setScores(at[0], at[1]);
			assertTrue(at[0] + "-" + at[1], match.isGameOver());
		}
		for (final long[] at : notOver) {
			match.setScores(at[0], at[1]);
			assertFalse(at[0] + "-" + at[1], match.isGameOver());
		}
	}

	/**
	 * The computer player of a style, after its own serve or not, facing a ball that the player
	 * hits from (0, -1.6, 0.9); steps until the computer hits it or it dies.
	 */
	private BallTrack strokeOf(final long style, final boolean served, final double vy, final double vz,
			final double topspin) {
		Feedback.init(RuntimeEnvironment.getApplication());
		GameContext.current = new SoloPlay();
		final BallTrack computer = BallTrack.of(style, -1, 1);
		if (served) {
			computer.begin();
		}
		Physics.engine = new Physics();
		final Physics ball = Physics.engine;
		ball.state = 0;
		ball.position[1] = -1.6;
		ball.position[2] = 0.9;
		ball.velocity[1] = vy;
		ball.velocity[2] = vz;
		ball.spin[1] = topspin;
		while (ball.state == 0 || ball.state == 1) {
			ball.step();
			computer.update(null, null, 0);
		}
		return computer;
	}

	@Test
	public void eachStyleStrokesByWhereItMeetsTheBall() {
		// A lob: pen attack smashes it; pen drive only once it has served (the third ball).
		assertEquals(2, strokeOf(1, false, 4, 3.5, 0).swingType);
		assertEquals(2, Physics.engine.state);
		assertTrue(Math.abs(Physics.engine.velocity[1]) > 12);
		assertEquals(0, strokeOf(2, false, 4, 3.5, 0).swingType);
		assertEquals(0.4, Physics.engine.spin[1], 1e-9);
		assertEquals(2, strokeOf(2, true, 4, 3.5, 0).swingType);
		// A low topspin drive, met behind the end line: pen attack chops it, pen drive drives it
		// after its serve.
		assertEquals(4, strokeOf(1, false, 7, 2, 0.8).swingType);
		assertEquals(-1.0, Physics.engine.spin[1], 1e-9);
		assertEquals(3, strokeOf(2, true, 7, 2, 0.8).swingType);
		assertEquals(1.0, Physics.engine.spin[1], 1e-9);
		// A fast drive: pen drive gets to it; shake cut, which waits for it to come down, cannot.
		strokeOf(2, false, 12, 1.2, 0.3);
		assertEquals(2, Physics.engine.state);
		strokeOf(3, false, 12, 1.2, 0.3);
		assertEquals(-1, Physics.engine.state);
	}
}
