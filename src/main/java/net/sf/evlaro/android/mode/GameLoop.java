package net.sf.evlaro.android.mode;

import android.view.MotionEvent;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.game.BallFrame;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.game.SoloPlay;
import net.sf.evlaro.android.game.TitleMode;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.util.TouchLogger;
import net.sf.evlaro.android.util.TrackList;
import net.sf.evlaro.android.util.TrackPoint;

/**
 * Runs the game one fixed step at a time and hands on the touches.
 */
public final class GameLoop {

	/**
	 * Steps since the game loop started.
	 */
	public static long tickCount = 0;

	/**
	 * Shows the first screen, from the screen code.
	 */
	public static void start() {
		show(GameContext.gameState);
	}

	/**
	 * One update: the frame is recorded, the current mode moves the game on, and the screen it
	 * asks for is shown.
	 */
	public static void step() {
		tickCount++;
		final GameContext.Track track = GameContext.track;
		final int index = (track.index + 1) % 1024;
		// The touch goes on into the new frame until the next event changes it.
		copyTouch((TrackList) track.lists.get(track.index), (TrackList) track.lists.get(index));
		track.index = index;
		((BallFrame) track.frames.get(index)).physics = Physics.copyOf(Physics.engine);

		final GameContext mode = GameContext.current;
		mode.update(track.frames, track.lists, index);
		if (mode.nextScreen != 0) {
			final long screen = mode.nextScreen;
			mode.nextScreen = 0;
			show(screen);
		}
	}

	/**
	 * 1 starts the match chosen in player select; anything else shows the title.
	 */
	static void show(final long screen) {
		if (screen == 1 && GameContext.current instanceof PlayerSelect) {
			GameContext.gameState = 1;
			final PlayerSelect select = (PlayerSelect) GameContext.current;
			final long style = select.getAngleSlot() + 1;
			SoloPlay.startSoloPlay(style, select.getOpponentLevel());
		} else {
			GameContext.gameState = 4;
			TitleMode.start();
		}
	}

	private static void copyTouch(final TrackList from, final TrackList to) {
		for (int i = 0; i < from.points.size(); i++) {
			copyPoint(from.points.get(i), to.points.get(i));
		}
	}

	private static void copyPoint(final TrackPoint from, final TrackPoint to) {
		to.position[0] = from.position[0];
		to.position[1] = from.position[1];
		to.time = from.time;
		to.value = from.value;
	}

	/**
	 * Logs the touch, hands it to the gesture detector and puts it into this frame's TrackList:
	 * point 0 is the latest, points 1 to 3 the ones before it (on a down, all four are the down).
	 */
	public static void handleTouch(final MotionEvent event) {
		TouchLogger.logTouch(event);
		if (CSActivity.gestureDetector != null) {
			CSActivity.gestureDetector.onTouchEvent(event);
		}

		final TrackList list = (TrackList) GameContext.track.lists.get(GameContext.track.index);
		final int action = event.getAction();
		for (int i = list.points.size() - 1; i > 0; i--) {
			copyPoint(list.points.get(i - 1), list.points.get(i));
		}
		final TrackPoint point = list.points.get(0);
		point.position[0] = event.getX();
		point.position[1] = event.getY();
		point.time = event.getEventTime();
		point.value = (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) ? 1 : 0;
		if (action == MotionEvent.ACTION_DOWN) {
			for (int i = 1; i < list.points.size(); i++) {
				copyPoint(point, list.points.get(i));
			}
		}
	}
}
