/*
 * Plays the game by hand from a list of steps and prints what the screen shows after each one.
 * play() starts the game, waits for the opponents and splits the play property at commas. Each
 * known step becomes a button click, a dialog answer, a tap, a drag, a fling or a number of
 * frames. print() writes the game state, any open dialog, the ball state during a match and a walk
 * of the visible views through describe().
 */
package net.sf.evlaro.android;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.view.SceneManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start: runs the game until the title shows, then what -Dplay asks, printing the
 * screen after each step. Not part of the test run (its name is not a test's).
 */
public class StartGame extends GameTestBase {

	/**
	 * The ball's states -1 to 8 in words.
	 */
	private static final String[] RALLY = { "dead", "hit by you", "bounced on the far half", "hit by the computer",
			"bounced on your half", "served by you", "served by the computer", "served by you",
			"served by the computer", "waiting for a serve" };

	@Test
	public void play() throws Exception {
		start();
		awaitOpponents();
		print("start");
		// With no property the split yields one empty step, which like any unknown step is skipped
		// without printing.
		for (final String step : System.getProperty("play", "").split(",")) {
			final float w = SceneManager.screenWidth, h = SceneManager.screenHeight;
			if (step.equals("start")) {
				activity.findViewById(R.id.startgame).performClick();
				frames(2);
			} else if (step.equals("yes")) {
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				frames(2);
			} else if (step.equals("ok")) {
				activity.findViewById(R.id.resultOK).performClick();
				frames(2);
			} else if (step.equals("tap")) {
				tap(w / 2, h / 2);
				frames(2);
			} else if (step.equals("drag") || step.equals("fling")) {
				final boolean fling = step.equals("fling");
				touch(MotionEvent.ACTION_DOWN, w * 0.7f, h * 0.8f);
				for (int i = 1; i <= 4; i++) {
					frames(1);
					touch(MotionEvent.ACTION_MOVE, fling ? w / 2 : w * 0.7f - i * 100, fling ? h * (0.8f - i * 0.1f) : h * 0.8f);
				}
				touch(MotionEvent.ACTION_UP, fling ? w / 2 : w * 0.7f - 400, fling ? h * 0.4f : h * 0.8f);
				frames(2);
			} else if (step.startsWith("frames:")) {
				// "frames:30" runs 30 frames; the seven characters of the prefix are cut off.
				frames(Integer.parseInt(step.substring(7)));
			} else {
				continue;
			}
			print(step);
		}
	}

	private void print(final String step) {
		final StringBuilder out = new StringBuilder("== after " + step + ": screen " + GameContext.gameState + " ("
				+ (GameContext.current == null ? "none" : GameContext.current.getClass().getSimpleName()) + ")\n");
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("  dialog: ").append(org.robolectric.Shadows.shadowOf(dialog).getTitle()).append(" / ")
					.append(org.robolectric.Shadows.shadowOf(dialog).getMessage()).append('\n');
		}
		if (GameContext.current instanceof MatchMode) {
			// States run from -1, so the index is shifted by one: -1 gives "dead" and 8 gives
			// "waiting for a serve".
			out.append("  ball: ").append(RALLY[(int) Physics.engine.state + 1]).append(" (state ")
					.append(Physics.engine.state).append(")\n");
		}
		describe(activity.getRootLayout(), out);
		System.out.print(out);
	}

	private void describe(final View view, final StringBuilder out) {
		// A view that is not visible is left out together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only views with a positive id get a resource name; the others print with an empty name.
		final String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
		// Empty text views are skipped, and line breaks become " | " so that each view prints on
		// one line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(view.getClass().getSimpleName()).append(' ').append(id).append(": ")
					.append(((TextView) view).getText().toString().replace("\n", " | ")).append('\n');
		} else if (view instanceof ImageView) {
			out.append("  image ").append(id).append('\n');
		}
		// Recurses depth first, so children print after their parent in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
