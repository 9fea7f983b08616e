/*
 * Defensive AI strategy built on BallTrack. Its only method, chooseAction(), turns the ball's
 * position, y velocity and the ballReturned flag into an action and weights[1]. The thresholds are
 * stricter than the attacking ones.
 */
package net.sf.evlaro.android.strategy;

import net.sf.evlaro.android.physics.Physics;

/**
 * 守備的なストラテジ. Chiến thuật phòng thủ.
 */
public final class DefensiveStrategy extends BallTrack {

	/**
	 * Only a seeded constructor exists, and it sets no tuning fields, so they keep the values
	 * BallTrack gives them.
	 */
	public DefensiveStrategy(final long seed) {
		super(seed);
	}

	@Override
	final boolean chooseAction(final Physics ball) {
		super.weights[0] = 0.0;
		if (isReachable(ball)) {
			if (Math.abs(ball.position[0]) < 0.5f * 1.525f &&
					Math.abs(ball.position[1]) < 0.5f * 2.74f &&
					(ball.position[2] - 0.76f - 0.1525f) / Math.abs(ball.position[1]) < 0.1525f / 2.74f) {
				if (ball.getVelocity()[1] < 0) {
					super.action = 1;
					super.weights[1] = -0.8;
				} else {
					super.action = 0;
					super.weights[1] = 0.4;
				}
			} else if (ball.position[2] < 0.9125f) {
				if (super.ballReturned) {
					super.action = 3;
					super.weights[1] = 0.8;
				} else if (ball.getVelocity()[1] < 0) {
					super.action = 1;
					super.weights[1] = -0.8;
				} else {
					super.action = 0;
					super.weights[1] = 0.4;
				}
			} else {
				// Action 2 here does not depend on ballReturned, only on |y| under 2.37 and z
				// above 0.9125.
				if (Math.abs(ball.position[1]) < 0.5f * 2.74f + 1.0 && ball.position[2] > 0.9125f) {
					super.action = 2;
					super.weights[1] = 0.2;
				} else {
					super.action = 0;
					super.weights[1] = 0.4;
				}
			}
		} else {
			super.action = 0;
			super.weights[1] = 0.4;
		}
		return true;
	}

}
