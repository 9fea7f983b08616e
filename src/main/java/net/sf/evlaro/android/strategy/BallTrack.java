package net.sf.evlaro.android.strategy;

import java.util.ArrayList;
import java.util.Random;

import net.sf.evlaro.android.game.path.BallPath;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.table.ParamTable;

/**
 * A player: side 1 is the player at y < 0, side -1 the computer player. Styles 1 to 3 are pen
 * attack, pen drive and shake cut.
 */
public abstract class BallTrack {

	public long side = 1;
	public long style = 1;
	public double[] position = new double[3];
	public double[] anchor = new double[3];
	public long swing = 0;
	public long swingType = 0;
	public boolean movingUp = false;
	public long startTime = 0;
	public ParamTable paramTable = new ParamTable();

	protected double speedLimit;
	protected long actionCount;
	protected double sideStep;
	protected double depthBase;
	protected double forwardStep;
	protected double depthScale;
	protected double[] maxBounds;
	protected double[] minBounds;
	protected double threshold;
	protected long action = 0;
	protected long phase = 0;
	protected long step = 0;
	protected double[] weights = new double[2];
	protected boolean ballReturned = false;

	final Random random;
	final BallPath path = new BallPath();

	BallTrack() {
		this(0L);
	}

	BallTrack(final long seed) {
		random = new Random(seed);
	}

	public static BallTrack of(final long style, final long side, final long seed) {
		final BallTrack track;
		switch ((int) style) {
		case 1:
			track = new AttackStrategy(seed);
			break;
		case 2:
			track = new BalancedStrategy(seed);
			break;
		default:
			track = new DefensiveStrategy(seed);
			break;
		}
		track.style = style;
		track.side = side;
		return track;
	}

	public final long getStyle() {
		return style;
	}

	public final double[] getTarget() {
		return path.target;
	}

	public final BallPath getPath() {
		return path;
	}

	public long elapsed() {
		return 0;
	}

	public boolean canHit(final Physics ball) {
		return false;
	}

	public boolean canSwing(final Physics ball) {
		return false;
	}

	public boolean update(final ArrayList frames, final ArrayList lists, final int index) {
		return true;
	}

	boolean isReachable(final Physics ball) {
		return false;
	}

	abstract boolean chooseAction(final Physics ball);

	public boolean begin() {
		return true;
	}
}
