package net.sf.evlaro.android.mode.ai;

import java.util.ArrayList;

import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;

/**
 * Moves the computer player towards where it will meet the ball.
 */
public abstract class AimPlanner {

	protected final BallTrack player;
	protected double[] target = new double[3];
	protected long lastStatus = -1;
	protected double hitPointY;
	protected double defaultTargetX = 0.0;
	protected double defaultTargetY = 0.0;
	protected double defaultTargetZ = 0.0;

	AimPlanner(final BallTrack ballTrack) {
		player = ballTrack;
	}

	public boolean updateAim(final ArrayList path, final ArrayList recentMoves, final int playerNum) {
		return true;
	}

	boolean computeTarget(final double ballPos[]) {
		return true;
	}

	final boolean moveToTarget() {
		return true;
	}

	final boolean moveTo(final double aim[]) {
		return true;
	}

	final boolean canHit(final Physics ball) {
		return player.canHit(ball);
	}
}
