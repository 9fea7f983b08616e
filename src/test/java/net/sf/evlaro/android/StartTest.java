/*
 * These Robolectric tests start the main activity and check what it shows. The logo layout appears
 * on create and gives way to the title screen once frames run. A first run shows a confirmation
 * dialog, and the start button leads to player select. notFirstRun(), start(), frames(), visible()
 * and awaitOpponents() come from GameTestBase, and each test calls them before it touches the
 * activity.
 */
package net.sf.evlaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.mode.GameLoop;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.view.SceneManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends GameTestBase {

	@Test
	public void startShowsTheLogoThenTheTitle() {
		// This has to come before the activity is built, or the first-run dialog appears, and the
		// check at the end of this test expects no dialog.
		notFirstRun();
		// Only create() runs here, so the logo can be checked before start, resume and the frames
		// replace it.
		final ActivityController<CSActivity> controller = Robolectric.buildActivity(CSActivity.class).create();
		activity = controller.get();
		assertNotNull("a() shows the logo layout", activity.findViewById(R.id.logo));
		controller.start().resume().visible();

		// The assertion passes only if the start button becomes visible within the 600-frame
		// bound.
		assertTrue(frames(() -> visible(R.id.startgame), 600));
		assertNull("titlemain replaces the logo layout", activity.findViewById(R.id.logo));
		// After the title appears, the test expects that frames have ticked, the game state is 4
		// and a screen height is known.
		assertTrue(GameLoop.tickCount > 0);
		assertEquals(4, GameContext.gameState);
		assertTrue(SceneManager.screenHeight > 0);
		// The ad view must hang directly from the activity's root layout.
		assertSame(activity.getRootLayout(), CSActivity.adView.getParent());
		final Button start = activity.findViewById(R.id.startgame);
		// The start button's text size is a tenth of the screen height; a screen 800 high gives
		// 80, within 0.01.
		assertEquals(SceneManager.screenHeight / 10f, start.getTextSize(), 0.01f);
		assertNull("a later start asks nothing", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void firstRunAsksToConfirmAndTheGameGoesOn() {
		// notFirstRun() is not called here, so start() takes the first-run path.
		start();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(activity.getString(R.string.confirm_title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.confirm_message), shadowOf(dialog).getMessage().toString());
		assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		// The UUID is already stored while the dialog is still open, before any answer.
		assertNotNull("loadStats stores a new UUID", MemoryState.uuid);

		// Pressing the positive button must close the dialog and leave the title screen up.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(10);
		assertFalse(dialog.isShowing());
		assertTrue(visible(R.id.startgame));
	}

	@Test
	public void startButtonLeadsToPlayerSelect() throws Exception {
		notFirstRun();
		start();
		// The start button is pressed only after awaitOpponents() returns.
		awaitOpponents();
		activity.findViewById(R.id.startgame).performClick();
		// Within 10 frames the current scene must become PlayerSelect, and the game state must
		// then be 3.
		assertTrue(frames(() -> GameContext.current instanceof PlayerSelect, 10));
		assertEquals(3, GameContext.gameState);
		assertTrue(frames(() -> visible(R.id.playerselect), 100));
	}
}
