/*
 * Attacking AI strategy built on BallTrack. The constructors fill BallTrack's tuning fields and
 * its height bound tables. begin() opens the first phase and loads weights by action ID.
 * chooseAction() reads the ball's position, velocity and acceleration and sets action and
 * weights[1]. Both methods work only through fields shared with BallTrack.
 */
package net.sf.evlaro.android.strategy;

import net.sf.evlaro.android.physics.Physics;

/**
 * 攻撃的なストラテジ. Chiến thuật tấn công.
 */
public final class AttackStrategy extends BallTrack {

	/**
	 * Six entries, the same length as minHeights; the constructors hand this array to BallTrack as
	 * maxBounds.
	 */
	static final double[] maxHeights = new double[] { 10, 9, 15, 10, 9, 10 };

	static final double[] minHeights = new double[] { 9, 8, 12, 9, 8, 9 };

	static final double[] heightScales = new double[] { 1.2, 0.5, 1.2, 1.2, 0.5, 1.2 };

	/**
	 * アクションIDごとの初期ウェイト表. 先頭列がアクションID, -1 の行で終端.
	 */
	static final double[][] actionTable = new double[][] {
			{ 65536.0, 0.0, 0.0, 0.0, 0.1, 0.0, +0.2 },
			{ 65537.0, 0.0, 0.0, 0.0, -0.4, 0.0, -1.0 },
			{ 65538.0, -0.6, 0.2, -0.8, 0.0, -0.6, -0.2 },
			{ 65539.0, 0.6, 0.2, 0.8, 0.0, 0.6, -0.2 },
			{ -1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 }};

	/**
	 * Sets the same values as the seeded constructor below, so a change to one body must be made
	 * in the other too.
	 */
	public AttackStrategy() {
		super();
		super.speedLimit = 2;
		super.actionCount = 1;
		super.sideStep = 0.4;
		super.depthBase = 0.5;
		super.forwardStep = 0.4;
		super.depthScale = 0.5;
		super.maxBounds = AttackStrategy.maxHeights;
		super.minBounds = AttackStrategy.minHeights;
		super.threshold = 0.95;
	}

	/**
	 * Package-private; the seed goes on to BallTrack, and the field values below mirror the public
	 * constructor.
	 */
	AttackStrategy(final long seed) {
		super(seed);
		super.speedLimit = 2;
		super.actionCount = 1;
		super.sideStep = 0.4;
		super.depthBase = 0.5;
		super.forwardStep = 0.4;
		super.depthScale = 0.5;
		super.maxBounds = AttackStrategy.maxHeights;
		super.minBounds = AttackStrategy.minHeights;
		super.threshold = 0.95;
	}

	@Override
	public final boolean begin() {
		// The lookup below reads this local copy, not the static table. Every row needs a positive
		// ID except the last, because the scan stops at the first ID that is not above zero.
		final double actionTable[][] = new double[][] {
				{ 65536.0, 0.0, 0.0, 0.0, 0.1, 0.0, +0.2 },
				{ 65537.0, 0.0, 0.0, 0.0, -0.4, 0.0, -1.0 },
				{ 65538.0, -0.6, 0.2, -0.8, 0.0, -0.6, -0.2 },
				{ 65539.0, 0.6, 0.2, 0.8, 0.0, 0.6, -0.2 },
				{ -1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 }};
		boolean result;
		// Returns false once phase is past the current action's minDelay in paramTable. For
		// example, with a minDelay of 10, phase 11 gives false and phase 10 gives true.
		if (paramTable.getMinDelay(action) < super.phase) {
			result = false;
		} else {
			if (super.phase == 0) {
				super.phase = 1;
				super.step = 0;
				// If no ID matches action, weights keep their earlier values. For example, action
				// 65537 takes columns 5 and 6 of its row, so weights[0] = 0.0 and weights[1] =
				// -1.0.
				for (int i = 0; actionTable[i][0] > 0; i++) {
					if ((long) actionTable[i][0] == action) {
						super.weights[0] = actionTable[i][5];
						super.weights[1] = actionTable[i][6];
						break;
					}
				}
				super.ballReturned = true;
			}
			result = true;
		}
		return result;
	}

	@Override
	final boolean chooseAction(final Physics ball) {
		// weights[0] is cleared on every call, so only action and weights[1] carry the choice.
		super.weights[0] = 0.0;
		if (isReachable(ball)) {
			// Three tests: |x| < 0.7625, |y| < 1.37, and the height above 0.9125 divided by |y|
			// below 0.305/2.74 ≈ 0.111. For example, at y = 1.0 the ball passes only while z <
			// about 1.024.
			if (Math.abs(ball.position[0]) < 0.5f * 1.525f &&
					Math.abs(ball.position[1]) < 0.5f * 2.74f &&
					(ball.position[2] - 0.76f - 0.1525f) / Math.abs(ball.position[1]) < 0.1525f * 2 / 2.74f) {
				// A y velocity of -0.2 or lower gives action 1. Anything higher, such as -0.1,
				// gives action 0.
				if (ball.getVelocity()[1] <= -0.2) {
					super.action = 1;
					super.weights[1] = -0.8;
				} else {
					super.action = 0;
					super.weights[1] = 0.2;
				}
			} else if (Math.abs(ball.position[1]) > 0.5f * 2.74f && ball.position[2] < 1.065f) {
				if (ball.acceleration[2] < 0.0) {
					super.action = 4;
					super.weights[1] = -1.0;
				} else {
					super.action = 3;
					super.weights[1] = 0.6;
				}
			} else {
				super.action = 2;
				super.weights[1] = 0.2;
			}
		} else {
			super.action = 0;
			super.weights[1] = 0.2;
		}
		// Always returns true.
		return true;
	}

}
