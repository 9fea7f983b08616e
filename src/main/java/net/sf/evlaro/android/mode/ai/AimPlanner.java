package net.sf.evlaro.android.mode.ai;

import java.util.ArrayList;

import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;

/**
 * Moves a player towards where it will meet the ball: the target. Before a serve the target is
 * the default one, on the player's side of the net.
 */
public abstract class AimPlanner {

	protected final BallTrack player;
	protected double[] target = new double[3];
	protected long lastStatus = -1;
	/**
	 * The farthest from the net that the ball is met: y of side 1, mirrored for side -1.
	 */
	protected double hitPointY;
	protected double defaultTargetX = 0.0;
	protected double defaultTargetY = -1.7;
	protected double defaultTargetZ = 0.9125;

	AimPlanner(final BallTrack ballTrack) {
		player = ballTrack;
	}

	/**
	 * Called first by the planners' updateAim; the base has nothing to do each frame.
	 */
	public boolean updateAim(final ArrayList frames, final ArrayList lists, final int index) {
		return true;
	}

	/**
	 * Traces a copy of the ball: it is met at the top of its bounce on the player's half, before
	 * it passes hitPointY.
	 */
	boolean computeTarget(final double ballPos[]) {
		if (canHit(Physics.engine)) {
			final Physics phys = Physics.copyOf(Physics.engine);
			double maxHeight = -1.0;
			while (phys.state != -1 && phys.position[1] * player.side > hitPointY) {
				if (phys.state == player.hitState() && phys.position[2] > maxHeight) {
					maxHeight = phys.position[2];
					System.arraycopy(phys.position, 0, ballPos, 0, 3);
				}
				phys.step();
			}
			return true;
		}
		if (Physics.engine.state == 8) {
			ballPos[0] = defaultTargetX;
			ballPos[1] = defaultTargetY * player.side;
			ballPos[2] = defaultTargetZ;
		}
		return true;
	}

	/**
	 * Makes this target the player's: where it means to meet the ball.
	 */
	final boolean moveToTarget() {
		System.arraycopy(target, 0, player.getPath().target, 0, 3);
		return true;
	}

	/**
	 * Walks the player towards aim at its speed limit; it stays 0.2 behind the end line.
	 */
	final boolean moveTo(final double aim[]) {
		final double dx = aim[0] - player.position[0];
		final double dy = aim[1] - player.position[1];
		final double distance = Math.hypot(dx, dy);
		final double step = player.speedLimit * Physics.TICK;
		if (distance > step) {
			player.position[0] += dx * step / distance;
			player.position[1] += dy * step / distance;
		} else {
			player.position[0] = aim[0];
			player.position[1] = aim[1];
		}
		if (player.position[1] * player.side > -1.57f) {
			player.position[1] = -1.57f * player.side;
		}
		return true;
	}

	final boolean canHit(final Physics ball) {
		return player.canHit(ball);
	}
}
