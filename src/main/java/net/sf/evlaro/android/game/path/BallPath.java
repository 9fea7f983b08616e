package net.sf.evlaro.android.game.path;

/**
 * Where a player means to meet the ball.
 */
public final class BallPath {
	public double[] target = new double[3];
}
