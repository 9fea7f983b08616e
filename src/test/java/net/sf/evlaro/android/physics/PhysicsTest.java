package net.sf.evlaro.android.physics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The ball's flight and its states; balls here are not the live one, so nothing sounds.
 */
public class PhysicsTest {

	private static Physics ball(final long state, final double x, final double y, final double z) {
		final Physics ball = new Physics();
		ball.state = state;
		ball.position[0] = x;
		ball.position[1] = y;
		ball.position[2] = z;
		return ball;
	}

	/**
	 * Drops a ball in a state from 0.9 high at (x, y): the state after it first lands.
	 */
	private static long drop(final long state, final double x, final double y) {
		final Physics ball = ball(state, x, y, 0.9);
		for (int i = 0; i < 100 && ball.state == state; i++) {
			ball.step();
		}
		return ball.state;
	}

	@Test
	public void aBounceMovesTheStateOnOrEndsTheRally() {
		// { state, y, state after a bounce at y }: the server's own half first, then the other
		// half; the wrong half or a second bounce kills the ball.
		final double[][] rules = { { 0, 0.5, 1 }, { 0, -0.5, -1 }, { 2, -0.5, 3 }, { 2, 0.5, -1 },
				{ 4, -0.5, 6 }, { 4, 0.5, -1 }, { 5, 0.5, 7 }, { 5, -0.5, -1 }, { 6, 0.5, 1 },
				{ 6, -0.5, -1 }, { 7, -0.5, 3 }, { 7, 0.5, -1 }, { 1, 0.5, -1 }, { 3, -0.5, -1 } };
		for (final double[] rule : rules) {
			assertEquals(rule[0] + " at " + rule[1], (long) rule[2], drop((long) rule[0], 0, rule[1]));
		}
		// The table is 1.525 wide and 2.74 long: beside it the ball falls to the floor.
		assertEquals(1, drop(0, 0.75, 1.36));
		assertEquals(-1, drop(0, 0.77, 0.5));
		assertEquals(-1, drop(0, 0, 1.38));
	}

	@Test
	public void theBallFallsAndBouncesOffTheTableTop() {
		final Physics ball = ball(0, 0, 0.5, 1.26);
		int steps = 0;
		while (ball.state == 0) {
			ball.step();
			steps++;
		}
		// 0.5 m takes about 0.32 s.
		assertEquals(32, steps, 2);
		double top = 0;
		while (ball.velocity[2] > 0) {
			ball.step();
			top = ball.position[2];
		}
		// The table keeps 0.9 of the speed: 0.81 of the height, less the air's drag.
		assertEquals(0.76 + 0.4, top, 0.05);
		assertEquals(1, ball.state);
	}

	@Test
	public void theNetStopsALowBallAndLetsAHighOneOver() {
		final Physics low = ball(0, 0, -0.5, 0.85);
		low.velocity[1] = 5;
		while (low.state == 0) {
			low.step();
		}
		assertEquals(-1, low.state);
		assertTrue("it falls back on the hitter's half", low.position[1] < 0);

		final Physics high = ball(0, 0, -0.5, 1.0);
		high.velocity[1] = 5;
		while (high.state == 0) {
			high.step();
		}
		assertEquals(1, high.state);
	}

	@Test
	public void topspinDipsTheBallAndBackspinHoldsItUp() {
		final double[] landing = new double[3];
		final double[] spins = { 0, 1, -1 };
		for (int i = 0; i < 3; i++) {
			final Physics ball = ball(0, 0, -1.6, 0.9);
			ball.velocity[1] = 8;
			ball.velocity[2] = 2;
			ball.spin[1] = spins[i];
			ball.step();
			if (i > 0) {
				assertEquals(-spins[i], Math.signum(ball.acceleration[2]), 0);
			}
			while (ball.state == 0) {
				ball.step();
			}
			landing[i] = ball.position[1];
		}
		assertTrue(landing[1] < landing[0]);
		assertTrue(landing[2] > landing[0]);
	}

	@Test
	public void aWaitingBallStaysAndACopyStepsAlone() {
		final Physics waiting = ball(8, 0, -1.7, 1);
		waiting.step();
		assertArrayEquals(new double[] { 0, -1.7, 1 }, waiting.position, 0);

		final Physics live = ball(2, 0, 1, 1);
		live.velocity[1] = -6;
		final Physics copy = Physics.copyOf(live);
		while (copy.state != -1) {
			copy.step();
		}
		assertEquals(2, live.state);
		assertArrayEquals(new double[] { 0, 1, 1 }, live.position, 0);
	}
}
