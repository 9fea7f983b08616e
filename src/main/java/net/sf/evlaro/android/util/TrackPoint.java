/*
 * A mutable point owned by a TrackList: position starts at (0, 0), time at 0, and value at Java's
 * default 0.
 */
package net.sf.evlaro.android.util;

public final class TrackPoint {
	final TrackList owner;
	public float[] position;
	public float time;
	/**
	 * Above 0 while the finger is down.
	 */
	public int value;

	public TrackPoint(final TrackList parameterOwner) {
		owner = parameterOwner;
		position = new float[2];
		time = 0.0f;
		position[0] = 0.0f;
		position[1] = 0.0f;
	}
}
