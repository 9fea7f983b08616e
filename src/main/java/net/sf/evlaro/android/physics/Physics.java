package net.sf.evlaro.android.physics;

/**
 * The ball in play.
 */
public final class Physics {

	/**
	 * The live ball.
	 */
	public static Physics engine = new Physics();

	public long state = 8;
	public double[] position = new double[3];
	public double[] velocity = new double[3];
	public double[] acceleration = new double[3];

	public static Physics copyOf(final Physics source) {
		final Physics copy = new Physics();
		copy.state = source.state;
		System.arraycopy(source.position, 0, copy.position, 0, 3);
		System.arraycopy(source.velocity, 0, copy.velocity, 0, 3);
		System.arraycopy(source.acceleration, 0, copy.acceleration, 0, 3);
		return copy;
	}

	public double[] getVelocity() {
		return velocity;
	}

	public boolean step() {
		return true;
	}
}
