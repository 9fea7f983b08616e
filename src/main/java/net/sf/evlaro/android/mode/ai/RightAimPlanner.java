package net.sf.evlaro.android.mode.ai;

import java.util.ArrayList;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;

/**
 * Like the left planner, except that it picks which side of the target to wait on and traces the
 * ball path for its own target.
 */
public final class RightAimPlanner extends AimPlanner {

	/**
	 * Position to wait at while not swinging.
	 */
	private double aimPoint[] = new double[2]; // [ x, y ]

	/**
	 * Constructor.
	 * 
	 * @param ballTrack
	 *            passed on to the base planner
	 */
	public RightAimPlanner( final BallTrack ballTrack) {
		super( ballTrack);

		hitPointY = -2.37f;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.evlaro.android.mode.ai.AimPlanner#updateAim(ArrayList, ArrayList, int)
	 */
	@Override
	public final boolean updateAim( final ArrayList frames,
			final ArrayList lists, int index) {
		super.updateAim( frames, lists, index);

		if( GameContext.current.isPlaying()) {

			// get new target
			if( lastStatus != Physics.engine.state
					&& Physics.engine.state >= 0) {
				computeTarget( target);

				// remember the ball status
				lastStatus = Physics.engine.state;
			}

			moveToTarget();

			// outside of the swing, wait beside the target
			if( player.swing < player.paramTable.getStartDelay( player.swingType)
					|| player.swing > player.paramTable.getEndDelay( player.swingType)) {

				// Status 8 always waits at target − 0.3·side; otherwise the offset follows the
				// player. With side 1, player x 0 and target x 0.5: 0.2 < 0.8, so it waits at x
				// 0.2.
				if( Physics.engine.state == 8
						|| Math.abs( target[0] - ( player.position[0] + 0.3 * player.side)) < Math.abs( target[0] - ( player.position[0] - 0.3 * player.side))) {

					aimPoint[0] = target[0] - 0.3 * player.side;
				} else {

					aimPoint[0] = target[0] + 0.3 * player.side;
				}
				aimPoint[1] = target[1];
				
				moveTo( aimPoint);
			}
		}

		return true;
	}
	
	/**
	 * Simulates a copy, so the live ball is not advanced; the trace runs until the copy reaches
	 * status -1.
	 */
	@Override
	final boolean computeTarget( double ballPos[]) {
		if( canHit( Physics.engine)) {

			// trace a copy of the ball along its predicted path
			Physics phys = Physics.copyOf( Physics.engine);
			// 8.0 and 12.0 mark "no point found"; maxHeight starts at -1 so the first qualifying
			// sample always beats it.
			double maxHeight = -1.0;
			double targetZ = 0.0;
			double targetY = 12.0;
			double targetX = 8.0;

			while( phys.state != -1) {
				// Only samples in status 3 (side 1) or status 1 (side -1) count.
				if( phys.state == 3 && player.side == 1
						|| phys.state == 1 && player.side == -1) {

					if( phys.position[2] > maxHeight) {
						maxHeight = phys.position[2];

						// A new peak becomes the target only while y is below 1.37.
						if( phys.position[1] < 1.37f) {
							targetX = phys.position[0];
							targetY = phys.position[1];
							targetZ = phys.position[2];
						}
					}

					// Each descending sample past y 1.37 and above z 0.76 overwrites the target,
					// so the last such sample wins.
					if( phys.velocity[2] < 0 && phys.position[1] > 1.37f
							&& phys.position[2] > 0.76f) {
						targetX = phys.position[0];
						targetY = phys.position[1];
						targetZ = phys.position[2];
					}
				}

				phys.step();
			}

			// keep the old target if no point was found
			if( targetX != 8.0 && targetY != 12.0) {
				ballPos[0] = targetX;
				ballPos[1] = targetY;
				ballPos[2] = targetZ;
			}
			return true;
		}

		// otherwise use the default target
		if( Physics.engine.state == 8) {
			ballPos[0] = defaultTargetX;
			ballPos[1] = defaultTargetY * player.side;
			ballPos[2] = defaultTargetZ;
		}
		
		return true;
	}
}
