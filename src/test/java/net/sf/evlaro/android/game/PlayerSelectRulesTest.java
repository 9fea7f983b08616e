/*
 * These tests check PlayerSelect's arithmetic and rules. Angle and position wrap into slots in
 * both directions, a level slot picks its row of the opponent table, and spending hit points on a
 * style works only above 3000. An opponent rated 200 or more above the player is locked. The
 * hit-point test sets up the context, media and Feedback first, because updateSelection plays
 * feedback.
 */
package net.sf.evlaro.android.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Date;

import min3d.a_2;

import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.Opponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerSelectRulesTest {

	@Test
	public void slotsWrapBothWays() {
		PlayerSelect select = new PlayerSelect();
		// Both a negative angle and one past a full turn must still land in one of slots 0 to 2.
		select.angle = -30;
		assertEquals(2, select.getAngleSlot());
		select.angle = 480;
		assertEquals(1, select.getAngleSlot());
		select.angle = -360;
		assertEquals(0, select.getAngleSlot());
		// A negative position wraps to the last level slot, 44, which is the last of the 45
		// opponent rows.
		select.position = -120;
		assertEquals(44, select.getLevelSlot());
		assertEquals(352, select.getStep());
		select.position = 5400 + 250;
		assertEquals(2, select.getLevelSlot());
		assertEquals(16, select.getStep());
		select.position = -5400;
		assertEquals(0, select.getLevelSlot());
		Opponent.opponent = new Opponent();
		Opponent.opponent.levelParam = new double[45][10];
		Opponent.opponent.levelParam[0][1] = 3;
		Opponent.opponent.levelParam[0][2] = 500;
		// The expected 3 matches column 1 of row 0, the row of level slot 0.
		assertEquals(3, select.getOpponentLevel());
	}

	@Test
	public void onlyMoreThanThreeThousandHpLocksTakingItAndEndingTheSpin() {
		Application app = RuntimeEnvironment.getApplication();
		// The stub keeps the application as its running context.
		a_2.a(app);
		// Every media source reports a length of 100 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Feedback.init(app);
		Opponent.opponent = new Opponent();
		Opponent.opponent.levelParam = new double[45][10];
		MemoryState.hitPoints[1] = MemoryState.hitPointsMax[1] = 3000;
		// Arrays.fill puts one shared Date(0) object into every slot.
		Arrays.fill(MemoryState.lastHPUpdate, new Date(0));
		PlayerSelect select = new PlayerSelect();
		select.angle = 120;
		select.updateSelection();
		// At exactly 3000, updateSelection takes nothing and starts no ticks.
		assertEquals(0, select.getTicks());
		assertEquals(3000, MemoryState.hitPoints[1]);

		MemoryState.hitPoints[1] = MemoryState.hitPointsMax[1] = 3001;
		PlayerSelect.spinOffset = 30;
		// At 3001 the same call cuts the spin offset to 0, sets ticks to 2 and takes 3000, which
		// leaves 1. The new value is saved as the string "1" under HPPenDrive.
		select.updateSelection();
		assertEquals(0, PlayerSelect.spinOffset);
		assertEquals(2, select.getTicks());
		assertEquals(1, MemoryState.hitPoints[1]);
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("HPPenDrive", null));
	}

	@Test
	public void anOpponentRated200OrMoreAboveIsLocked() {
		// A gap of 199 can be challenged and a gap of 200 cannot, so the limit is exclusive.
		assertTrue(PlayerSelect.canChallenge(1000, 1199));
		assertFalse(PlayerSelect.canChallenge(1000, 1200));
	}
}
