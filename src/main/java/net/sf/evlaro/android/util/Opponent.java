package net.sf.evlaro.android.util;

/**
 * The opponent table from the game's server: one row per opponent, strongest first. Columns: 0
 * rating, 1 style (1 to 3), 2 frame delay, 3 game level, then per player style s the beaten (4+2s)
 * and skunked (5+2s) flags.
 */
public final class Opponent {

	/**
	 * Replaced by RatingCalculator.fetchOpponent.
	 */
	public static Opponent opponent = null;

	public double[][] levelParam;
}
