/*
 * Balanced AI strategy built on BallTrack. The constructors set tuning fields and the width bound
 * tables. chooseAction() turns the ball's position and y velocity, plus the ballReturned flag
 * shared with BallTrack, into an action and weights[1].
 */
package net.sf.evlaro.android.strategy;

import net.sf.evlaro.android.physics.Physics;

/**
 * バランスの取れたストラテジ. Chiến thuật cân bằng.
 */
public final class BalancedStrategy extends BallTrack {

	static final double[] maxWidths = new double[] { 12, 12, 20, 13, 12, 12 };

	static final double[] minWidths = new double[] { 8, 8, 10, 8, 8, 8 };

	static final double[] widthScales = new double[] { 1.0, 1.2, 1.0, 0.8, 1.2, 1.2 };

	/**
	 * Package-private; the seeded constructor below sets the same values, so both bodies must
	 * change together.
	 */
	BalancedStrategy() {
		super();
		super.speedLimit = 1.5;
		super.actionCount = 2;
		super.maxBounds = BalancedStrategy.maxWidths;
		super.minBounds = BalancedStrategy.minWidths;
		super.sideStep = 0.4;
		super.forwardStep = 0.4;
		super.depthBase = 1.5;
		super.depthScale = 2.0;
	}

	protected BalancedStrategy(final long seed) {
		super(seed);
		super.speedLimit = 1.5;
		super.actionCount = 2;
		super.maxBounds = BalancedStrategy.maxWidths;
		super.minBounds = BalancedStrategy.minWidths;
		super.sideStep = 0.4;
		super.forwardStep = 0.4;
		super.depthBase = 1.5;
		super.depthScale = 2.0;
	}

	@Override
	final boolean chooseAction(final Physics ball) {
		super.weights[0] = 0.0;
		if (isReachable(ball)) {
			// The height ratio limit here is 0.1525/2.74 ≈ 0.0557, half the attacking one. For
			// example, at y = 1.0 the ball passes only below z ≈ 0.968.
			if (Math.abs(ball.position[0]) < 0.5f * 1.525f &&
					Math.abs(ball.position[1]) < 0.5f * 2.74f &&
					(ball.position[2] - 0.76f - 0.1525f) / Math.abs(ball.position[1]) < 0.1525f / 2.74f) {
				if (ball.getVelocity()[1] < 0) {
					super.action = 1;
					super.weights[1] = -0.7;
				} else {
					super.action = 0;
					super.weights[1] = 0.4;
				}
			} else if (ball.position[2] < 1.065f) {
				if (super.ballReturned) {
					super.action = 3;
					super.weights[1] = 1.0;
				} else if (ball.getVelocity()[1] < 0) {
					super.action = 1;
					super.weights[1] = -0.7;
				} else {
					super.action = 0;
					super.weights[1] = 0.4;
				}
			} else {
				// Action 2 needs all three: |y| under 2.37, z above 0.9125 and ballReturned.
				// Failing any one gives action 0.
				if (Math.abs(ball.position[1]) < 0.5f * 2.74f + 1.0 &&
						ball.position[2] > 0.9125f && super.ballReturned) {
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
		// Always returns true; weights[0] was zeroed at the top.
		return true;
	}

}
