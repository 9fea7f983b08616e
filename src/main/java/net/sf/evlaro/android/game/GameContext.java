package net.sf.evlaro.android.game;

import java.util.ArrayList;

import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;
import net.sf.evlaro.android.util.TrackList;
import net.sf.evlaro.android.view.Scene;
import net.sf.evlaro.android.view.SceneManager;

/**
 * The current screen's mode, the players and the frame record that every mode shares.
 */
public abstract class GameContext {

	/**
	 * The running mode.
	 */
	public static GameContext current = null;

	/**
	 * Screen code: 1 match, 3 player select, 4 title.
	 */
	public static long gameState = 4;

	/**
	 * The player (side 1) and the computer player (side -1).
	 */
	public static BallTrack player = null;
	public static BallTrack opponent = null;

	/**
	 * The last 1024 frames.
	 */
	public static final Track track = new Track();

	/**
	 * The screen that GameLoop shows next; 0 stays on this one.
	 */
	public long nextScreen = 0;

	/**
	 * A ring of 1024 frames: the ball as it was before each step and the touch during it.
	 */
	public static final class Track {
		public final ArrayList frames = new ArrayList(1024);
		public final ArrayList lists = new ArrayList(1024);
		/**
		 * The frame being played now.
		 */
		public int index = 0;

		Track() {
			for (int i = 0; i < 1024; i++) {
				frames.add(new BallFrame());
				lists.add(new TrackList());
			}
		}

		/**
		 * Puts the recorded ball of frame i back in play.
		 */
		public void setIndex(final int i) {
			Physics.engine = Physics.copyOf(((BallFrame) frames.get(i)).physics);
		}
	}

	/**
	 * Removes the last screen's scenes.
	 */
	public static void resetGame() {
		SceneManager.removeAll();
	}

	public abstract boolean enter();

	public abstract Scene getView();

	public abstract boolean isSolo();

	public abstract boolean setCamera(double position[], double target[]);

	public abstract boolean update(ArrayList ballFrames, ArrayList trackFrames, int index);

	/**
	 * False while the players must not move.
	 */
	public boolean isPlaying() {
		return true;
	}
}
