package net.sf.evlaro.android.physics;

import net.sf.evlaro.android.util.Feedback;

/**
 * The ball in play. step() moves it one fixed time step: gravity, air drag and spin, bounces on
 * the table top (2.74 x 1.525, top at 0.76, centred at the origin), the net (0.1525 high at y 0)
 * and the floor. The state follows the rules: 8 waits for the serve; 4 / 5 served by side 1 / -1,
 * before the bounce on the server's own half, 6 / 7 after it; 0 / 2 hit by side 1 / -1; 1 / 3
 * bounced on the half of side -1 / 1; -1 dead. Side 1 plays at y < 0.
 */
public final class Physics {

	/**
	 * The live ball.
	 */
	public static Physics engine = new Physics();

	/**
	 * Seconds of game time in one step.
	 */
	public static final double TICK = 0.01;

	static final double GRAVITY = 9.8;
	static final double DRAG = 0.12;
	static final double MAGNUS = 0.5;

	public long state = 8;
	public double[] position = new double[3];
	public double[] velocity = new double[3];
	/**
	 * What the spin adds to gravity and drag: z below 0 for topspin, above 0 for backspin.
	 */
	public double[] acceleration = new double[3];
	/**
	 * Side spin and topspin (backspin below 0), about -1 to 1.
	 */
	public double[] spin = new double[2];

	public static Physics copyOf(final Physics source) {
		final Physics copy = new Physics();
		copy.state = source.state;
		System.arraycopy(source.position, 0, copy.position, 0, 3);
		System.arraycopy(source.velocity, 0, copy.velocity, 0, 3);
		System.arraycopy(source.acceleration, 0, copy.acceleration, 0, 3);
		System.arraycopy(source.spin, 0, copy.spin, 0, 2);
		return copy;
	}

	public double[] getVelocity() {
		return velocity;
	}

	/**
	 * Moves the ball one step; a ball waiting for the serve stays where its server holds it. Only
	 * the live ball sounds its bounces, not the copies that predictions step.
	 *
	 * @return false once the ball is dead.
	 */
	public boolean step() {
		if (state == 8) {
			return true;
		}
		final double[] v = velocity;
		final double horizontal = Math.hypot(v[0], v[1]);
		final double speed = Math.hypot(horizontal, v[2]);
		// Spin axis: topspin turns about the horizontal normal of the flight, side spin about z.
		double topX = 0, topY = 0;
		if (horizontal > 0) {
			topX = -spin[1] * v[1] / horizontal;
			topY = spin[1] * v[0] / horizontal;
		}
		acceleration[0] = MAGNUS * (topY * v[2] - spin[0] * v[1]);
		acceleration[1] = MAGNUS * (spin[0] * v[0] - topX * v[2]);
		acceleration[2] = MAGNUS * (topX * v[1] - topY * v[0]);

		final double[] previous = position.clone();
		for (int i = 0; i < 3; i++) {
			v[i] += (acceleration[i] - DRAG * speed * v[i] - (i == 2 ? GRAVITY : 0)) * TICK;
			position[i] += v[i] * TICK;
		}

		// The net stops the ball and drops it on the side it came from.
		if (previous[1] * position[1] <= 0 && previous[1] != position[1]
				&& Math.abs(position[0]) < 0.7625 + 0.1525 && position[2] < 0.76 + 0.1525) {
			position[1] = previous[1];
			v[0] *= 0.3;
			v[1] *= -0.1;
			v[2] *= 0.3;
		}

		if (position[2] < 0.76 && Math.abs(position[0]) <= 0.7625 && Math.abs(position[1]) <= 1.37) {
			if (previous[2] >= 0.76) {
				// The table top: the ball keeps most of its speed, topspin drives it on and
				// backspin holds it back.
				position[2] = 0.76 + (0.76 - position[2]) * 0.9;
				v[2] = -v[2] * 0.9;
				v[0] *= 0.9 + 0.1 * spin[1];
				v[1] *= 0.9 + 0.1 * spin[1];
				spin[0] /= 2;
				spin[1] /= 2;
				bounce(position[1] < 0 ? 1 : -1);
				if (this == engine) {
					Feedback.playSound(1);
				}
			} else if (state >= 0) {
				// Against the side of the table.
				position[0] = previous[0];
				position[1] = previous[1];
				v[0] *= -0.5;
				v[1] *= -0.5;
				state = -1;
			}
		}

		if (position[2] < 0) {
			position[2] = -position[2] * 0.5;
			v[2] = -v[2] * 0.5;
			v[0] *= 0.8;
			v[1] *= 0.8;
			state = -1;
		}
		return state >= 0;
	}

	/**
	 * The state after a bounce on the half of side half: the server's own half first, then the
	 * other half; any other bounce ends the rally.
	 */
	private void bounce(final long half) {
		if ((state == 0 || state == 6) && half < 0) {
			state = 1;
		} else if ((state == 2 || state == 7) && half > 0) {
			state = 3;
		} else if (state == 4 && half > 0) {
			state = 6;
		} else if (state == 5 && half < 0) {
			state = 7;
		} else {
			state = -1;
		}
	}
}
