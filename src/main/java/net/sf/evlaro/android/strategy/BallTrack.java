package net.sf.evlaro.android.strategy;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.game.path.BallPath;
import net.sf.evlaro.android.mode.ai.AimPlanner;
import net.sf.evlaro.android.mode.ai.LeftAimPlanner;
import net.sf.evlaro.android.mode.ai.RightAimPlanner;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.table.ParamTable;
import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.TrackList;
import net.sf.evlaro.android.util.TrackPoint;
import net.sf.evlaro.android.util.UnprojectHelper;
import net.sf.evlaro.android.util.ViewMatrixHelper;
import net.sf.evlaro.android.view.SceneManager;

/**
 * A player: side 1 is the player at y < 0, side -1 the computer player. Styles 1 to 3 are pen
 * attack, pen drive and shake cut. An aim planner walks it to where it means to meet the ball,
 * its path's target; the pen holders wait on their forehand (LeftAimPlanner), the shake hand picks
 * its side (RightAimPlanner). getTarget() is where on the other half it aims, which the camera
 * looks at. The computer serves and strokes by its strategy; the player by flings.
 */
public abstract class BallTrack {

	public long side = 1;
	public long style = 1;
	/**
	 * Where the player stands; it meets the ball 0.3 to its side.
	 */
	public double[] position = new double[3];
	/**
	 * The camera behind the player.
	 */
	public double[] anchor = new double[3];
	/**
	 * Steps since the stroke began, 0 between strokes.
	 */
	public long swing = 0;
	public long swingType = 0;
	/**
	 * True while the target is on the forehand side.
	 */
	public boolean movingUp = false;
	/**
	 * The game time (ms) at which the ball reaches the target.
	 */
	public long startTime = 0;
	public ParamTable paramTable = new ParamTable();

	/**
	 * Metres a second the player walks.
	 */
	public double speedLimit = 1.5;
	protected long actionCount;
	protected double sideStep;
	protected double depthBase;
	protected double forwardStep;
	protected double depthScale;
	/**
	 * Per action 0 to 5, the fastest and slowest stroke (metres a second).
	 */
	protected double[] maxBounds;
	protected double[] minBounds;
	protected double threshold;
	protected long action = 0;
	protected long phase = 0;
	protected long step = 0;
	/**
	 * Side spin and topspin of the next stroke.
	 */
	protected double[] weights = new double[2];
	/**
	 * Set by the serve, cleared by the next stroke: the ball that comes back may be attacked.
	 */
	protected boolean ballReturned = false;

	final Random random;
	final BallPath path = new BallPath();
	/**
	 * Where on the table this player aims.
	 */
	final double[] aim = new double[] { 0, 0, 0.76 };
	AimPlanner planner;
	/**
	 * Game time in ms, 10 a step.
	 */
	long time = 0;
	/**
	 * The ball as it will be at the target, or null.
	 */
	Physics meeting;
	/**
	 * The player's last fling: x and y on the far half, and speed; speed 0 once it has hit.
	 */
	final double[] fling = new double[3];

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
		track.position[1] = -1.7 * side;
		track.aim[1] = 0.685 * side;
		track.planner = style == 3 ? new RightAimPlanner(track) : new LeftAimPlanner(track);
		return track;
	}

	public final long getStyle() {
		return style;
	}

	public final double[] getTarget() {
		return aim;
	}

	public final BallPath getPath() {
		return path;
	}

	public long elapsed() {
		return time;
	}

	/**
	 * The state in which this player hits: the ball has bounced on its half.
	 */
	public final long hitState() {
		return side > 0 ? 3 : 1;
	}

	/**
	 * The ball is this player's: for the player, coming to it (served or hit by the other side,
	 * or bounced on its half); the computer player sees it only once it has bounced on its half,
	 * so a fast, wide ball can beat it.
	 */
	public boolean canHit(final Physics ball) {
		if (side > 0) {
			return ball.state == 2 || ball.state == 3 || ball.state == 5 || ball.state == 7;
		}
		return ball.state == 1;
	}

	/**
	 * A stroke now meets the ball: it is this player's serve, or the ball has bounced on this
	 * half and is within reach.
	 */
	public boolean canSwing(final Physics ball) {
		return ball.state == 8 && isServer() || ball.state == hitState() && isReachable(ball);
	}

	/**
	 * One step of the player: it walks, serves or strokes. The player (side 1) reads its flings
	 * from lists; nothing moves while the mode is not playing.
	 */
	public boolean update(final ArrayList frames, final ArrayList lists, final int index) {
		if (!GameContext.current.isPlaying()) {
			return true;
		}
		final Physics ball = Physics.engine;
		time += 10;
		planner.updateAim(frames, lists, index);
		anchor[0] = position[0] * 0.5;
		anchor[1] = position[1] - side;
		anchor[2] = 1.6;
		movingUp = (path.target[0] - position[0]) * side >= 0;
		if (swing > 0 && ++swing > paramTable.getLimit(swingType)) {
			swing = 0;
		}
		startTime = time + 10 * stepsToTarget(ball);

		final boolean serving = ball.state == 8 && isServer();
		if (serving) {
			ball.position[0] = position[0] + 0.3 * side;
			ball.position[1] = position[1];
			ball.position[2] = 1.0;
		}
		if (side < 0) {
			// The computer begins its serve once it stands where its planner waits for a serve.
			if (serving && (phase > 0 || position[0] == path.target[0] - 0.3 * side && position[1] == path.target[1])) {
				if (phase == 0) {
					action = 0x10000 + random.nextInt(4);
					swingType = action;
					swing = 1;
				}
				if (begin()) {
					phase++;
				} else {
					hit(ball, (random.nextDouble() * 2 - 1) * 0.4, (0.6 + 0.5 * random.nextDouble()) * side, 5);
				}
			} else if (canHit(ball)) {
				if (swing == 0 && meeting != null && chooseAction(meeting)
						&& startTime - time <= 10 * paramTable.getStartDelay(action)) {
					swingType = action;
					swing = 1;
				}
				if (swing > 0 && startTime == time && canSwing(ball)) {
					final double low = minBounds != null ? minBounds[(int) action] : 6;
					final double high = maxBounds != null ? maxBounds[(int) action] : 9;
					hit(ball, (random.nextDouble() * 2 - 1) * 0.55, (0.5 + 0.7 * random.nextDouble()) * side,
							low + (high - low) * random.nextDouble());
				}
			}
		} else if (lists != null) {
			final TrackList touches = (TrackList) lists.get(index);
			final TrackPoint last = touches.points.get(0);
			// A fling ends with the finger lifted since the step before. The touches that came
			// after that step went into its frame, which this one copies: the frame before it
			// still holds the touch as it was.
			if (last.value == 0 && last.time != ((TrackList) lists.get((index + 1022) % 1024)).points.get(0).time
					&& (canHit(ball) || canSwing(ball)) && readFling(touches)) {
				if (serving) {
					action = 0x10000 + random.nextInt(4);
					begin();
				} else {
					chooseAction(meeting != null ? meeting : ball);
				}
				swingType = action;
				swing = 1;
			}
			// The stroke meets the ball at the target, or at once if the ball has passed it.
			if (swing == 0) {
				fling[2] = 0;
			} else if (fling[2] > 0 && startTime == time && canSwing(ball)) {
				hit(ball, fling[0], fling[1], fling[2]);
				fling[2] = 0;
			}
		}
		return true;
	}

	/**
	 * Within reach: 0.6 from where the player stands, and below 2 m.
	 */
	boolean isReachable(final Physics ball) {
		return Math.hypot(ball.position[0] - position[0], ball.position[1] - position[1]) < 0.6
				&& ball.position[2] < 2.0;
	}

	abstract boolean chooseAction(final Physics ball);

	/**
	 * The serve of action: true until its minDelay has passed. Its spin comes from
	 * AttackStrategy.actionTable.
	 */
	public boolean begin() {
		if (paramTable.getMinDelay(action) < phase) {
			return false;
		}
		if (phase == 0) {
			phase = 1;
			step = 0;
			for (int i = 0; AttackStrategy.actionTable[i][0] > 0; i++) {
				if ((long) AttackStrategy.actionTable[i][0] == action) {
					weights[0] = AttackStrategy.actionTable[i][5];
					weights[1] = AttackStrategy.actionTable[i][6];
					break;
				}
			}
			ballReturned = true;
		}
		return true;
	}

	final boolean isServer() {
		return GameContext.current instanceof MatchMode && ((MatchMode) GameContext.current).getServer() == side;
	}

	/**
	 * Steps until the ball, bounced on this half, passes the target's y: 0 when it is not coming,
	 * has passed or dies first. Keeps the ball as it will be there in meeting.
	 */
	private long stepsToTarget(final Physics ball) {
		meeting = null;
		if (!canHit(ball)) {
			return 0;
		}
		final Physics copy = Physics.copyOf(ball);
		for (long count = 0; copy.state != -1; count++) {
			if (copy.state == hitState() && (copy.position[1] - path.target[1]) * -side >= 0) {
				meeting = copy;
				return count;
			}
			copy.step();
		}
		return 0;
	}

	/**
	 * Sends the ball towards (x, y) on the table with the spin of weights: a stroke at about speed
	 * (horizontal, metres a second), lowered while the ball cannot land there; a serve, which
	 * first bounces on the server's own half, at the speed that lands it there. The flights are
	 * tried on copies of the ball; if none lands there, the nearest is taken.
	 */
	final void hit(final Physics ball, final double x, final double y, final double speed) {
		final boolean serve = ball.state == 8;
		ball.state = serve ? (side > 0 ? 4 : 5) : (side > 0 ? 0 : 2);
		ball.spin[0] = weights[0];
		ball.spin[1] = weights[1];
		aim[0] = x;
		aim[1] = y;
		double low = 1;
		double high = serve ? 8 : speed;
		double horizontal = serve ? 4 : speed;
		double best = horizontal;
		double bestError = Double.MAX_VALUE;
		for (int i = 0; i < 12; i++) {
			aim(ball, x, y, horizontal, serve);
			final double error = reach(Physics.copyOf(ball), serve ? 2 : 1) - y * side;
			if (Math.abs(error) < bestError) {
				best = horizontal;
				bestError = Math.abs(error);
			}
			if (bestError < 0.1) {
				break;
			}
			if (serve) {
				if (error < 0) {
					low = horizontal;
				} else {
					high = horizontal;
				}
				horizontal = (low + high) / 2;
			} else {
				horizontal *= 0.85;
			}
		}
		// Failing that, the speed that came nearest.
		if (best != horizontal) {
			aim(ball, x, y, best, serve);
		}
		if (serve) {
			phase = 0;
		} else {
			ballReturned = false;
		}
		if (ball == Physics.engine) {
			Feedback.playSound(0);
		}
	}

	/**
	 * Points the ball at (x, y) at the horizontal speed. A serve is struck down onto the own half;
	 * a stroke gets the upward speed at which it bounces at y.
	 */
	private void aim(final Physics ball, final double x, final double y, final double horizontal,
			final boolean serve) {
		final double distance = Math.hypot(x - ball.position[0], y - ball.position[1]);
		ball.velocity[0] = (x - ball.position[0]) / distance * horizontal;
		ball.velocity[1] = (y - ball.position[1]) / distance * horizontal;
		ball.velocity[2] = -1;
		double low = -8;
		double high = 8;
		for (int i = 0; !serve && i < 20; i++) {
			ball.velocity[2] = (low + high) / 2;
			if (reach(Physics.copyOf(ball), 1) < y * side) {
				low = ball.velocity[2];
			} else {
				high = ball.velocity[2];
			}
		}
	}

	/**
	 * Steps a copy until it has come down to the height of the table top as often as given (at a
	 * bounce, or beside the table) or died: how far it got towards the other end.
	 */
	private double reach(final Physics copy, final int landings) {
		for (int i = 0; i < landings && copy.state >= 0; i++) {
			final long state = copy.state;
			do {
				copy.step();
			} while (copy.state == state && (copy.position[2] > 0.76 || copy.velocity[2] > 0));
		}
		return copy.position[1] * side;
	}

	/**
	 * Reads the fling that the last four touch points draw. Its line on the table, where it
	 * crosses the depth of the far half, is where the ball goes; its speed on the screen, in
	 * screen heights a second, sets how hard (3 to 16 metres a second) and how deep.
	 */
	private boolean readFling(final TrackList touches) {
		final TrackPoint from = touches.points.get(3);
		final TrackPoint to = touches.points.get(0);
		final double[] start = new double[2];
		final double[] end = new double[2];
		if (!toTable(from, start) || !toTable(to, end) || (end[1] - start[1]) * side <= 0) {
			return false;
		}
		final double seconds = Math.max(to.time - from.time, 10) / 1000.0;
		final double screens = Math.hypot(to.position[0] - from.position[0], to.position[1] - from.position[1])
				/ SceneManager.screenHeight / seconds;
		fling[2] = Math.min(16, Math.max(3, 3 * screens));
		fling[1] = Math.min(1.2, 0.5 + fling[2] * 0.04) * side;
		fling[0] = start[0] + (end[0] - start[0]) * (fling[1] - start[1]) / (end[1] - start[1]);
		return true;
	}

	/**
	 * Where a screen point lies on the plane of the table top, seen by the camera as last drawn.
	 */
	private static boolean toTable(final TrackPoint point, final double[] table) {
		final float[] model = new float[16];
		final float[] projection = new float[16];
		final float[] near = new float[4];
		final float[] far = new float[4];
		ViewMatrixHelper.computeViewMatrices(model, projection);
		final int[] viewport = new int[] { 0, 0, (int) SceneManager.screenWidth, (int) SceneManager.screenHeight };
		final float y = SceneManager.screenHeight - point.position[1];
		if (UnprojectHelper.unproject(point.position[0], y, 0, model, projection, viewport, near) == GL10.GL_FALSE
				|| UnprojectHelper.unproject(point.position[0], y, 1, model, projection, viewport, far) == GL10.GL_FALSE
				|| far[2] >= near[2]) {
			return false;
		}
		final double t = (0.76 - near[2]) / (far[2] - near[2]);
		table[0] = near[0] + t * (far[0] - near[0]);
		table[1] = near[1] + t * (far[1] - near[1]);
		return true;
	}
}
