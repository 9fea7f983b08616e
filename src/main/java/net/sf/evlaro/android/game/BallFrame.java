package net.sf.evlaro.android.game;

import net.sf.evlaro.android.physics.Physics;

/**
 * One recorded frame: the ball as it was.
 */
public final class BallFrame {
	public Physics physics = new Physics();
}
