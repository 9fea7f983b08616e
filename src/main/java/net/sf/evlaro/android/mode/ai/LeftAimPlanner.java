package net.sf.evlaro.android.mode.ai;

import java.util.ArrayList;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;

/**
 * Keeps the AI player near a target that is recomputed only when the ball status changes, and
 * waits 0.3 beside it outside the swing.
 */
public final class LeftAimPlanner extends AimPlanner {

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
	public LeftAimPlanner( final BallTrack ballTrack) {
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
			final ArrayList lists, final int index ) {
		super.updateAim( frames, lists, index);

		if( GameContext.current.isPlaying()) {

			// get new target
			if( lastStatus != Physics.engine.state && Physics.engine.state >= 0) {
				// The target is recomputed once per change of ball status, and never while the
				// status is negative.
				computeTarget( target);

				// remember the ball status
				lastStatus = Physics.engine.state;
			}

			moveToTarget();

			// outside of the swing, wait beside the target
			if( player.swing < player.paramTable.getStartDelay( player.swingType)
					|| player.swing > player.paramTable.getEndDelay( player.swingType)) {

				// The offset follows player.side: with side 1 and target x 0.5, the player waits
				// at x 0.2.
				aimPoint[0] = target[0] - 0.3 * player.side;
				aimPoint[1] = target[1];
				moveTo( aimPoint);
			}
		}

		return true;
	}
}
