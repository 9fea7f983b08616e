/*
 * Drives the player-select screen through CSActivity with touches, taps and frames. select()
 * brings the game from the title to the player wheel. On its first call in a test it also sets
 * every style's HP to 10000 and counts each finished playback of sound 2 in clicks. swipe() and
 * tap() move the wheels. The tests read angles, slots, phases, status texts, textures and stored
 * preferences to check turning, locking, the opponent wheel and the idle return to the title.
 */
package net.sf.evlaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import min3d.core.f;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.game.TitleMode;
import net.sf.evlaro.android.mode.GameLoop;
import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.Opponent;
import net.sf.evlaro.android.view.OpponentScene;

import org.junit.Test;

public class PlayerSelectTest extends GameTestBase {

	/**
	 * Incremented by the completion listener on sound 2, so it counts finished click sounds, not
	 * taps.
	 */
	private int clicks;

	/** From the title to the player wheel, every style at full HP; counts the clicks (sound 2). */
	private PlayerSelect select() throws Exception {
		// The activity is null only on the first call in a test; later calls reuse the running
		// game and only press start again from the title.
		if (activity == null) {
			notFirstRun();
			start();
			awaitOpponents();
			// Full HP in every slot, so a lock, which costs 3000, can always be paid.
			Arrays.fill(MemoryState.hitPoints, 10000);
			Arrays.fill(MemoryState.hitPointsMax, 10000);
			((MediaPlayer) ((Map) get(Feedback.class, "sounds", null)).get(2L)).setOnCompletionListener(p -> clicks++);
		}
		activity.findViewById(R.id.startgame).performClick();
		assertTrue(frames(() -> visible(R.id.playerstatus), 100));
		return (PlayerSelect) GameContext.current;
	}

	/**
	 * Reads a private field by reflection; of is null for a static field.
	 */
	private static Object get(Class<?> type, String name, Object of) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	/** A finger moved by dx a frame; a drag holds still before lifting, a fling lifts at speed. */
	private void swipe(float dx, int moves, boolean fling) {
		// Every swipe starts at (500, 300) and moves dx pixels each frame, so its speed depends on
		// dx alone.
		touch(MotionEvent.ACTION_DOWN, 500, 300);
		for (int i = 1; i <= moves; i++) {
			frames(1);
			touch(MotionEvent.ACTION_MOVE, 500 + i * dx, 300);
		}
		// A drag waits 15 frames and repeats its last position, so the finger is still when it
		// lifts; a fling lifts right after its last move.
		if (!fling) {
			frames(15);
			touch(MotionEvent.ACTION_MOVE, 500 + moves * dx, 300);
		}
		touch(MotionEvent.ACTION_UP, 500 + moves * dx, 300);
		frames(1);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String texture(int sprite, int part) throws Exception {
		return ((min3d.d.q) get(f.Textures.class, "texture", OpponentScene.opponentSprites[sprite].a(part).e())).name;
	}

	@Test
	public void dragTurnsFlingSpinsAndTheRestingSlotShowsItsStatus() throws Exception {
		PlayerSelect select = select();
		MemoryState.wins[2] = 7;
		MemoryState.losses[2] = 3;
		MemoryState.levels[2] = 1234;
		MemoryState.hitPoints[2] = 4000;
		long before = new Date().getTime();
		// Ten minutes, 600000 ms, since the last HP update.
		MemoryState.lastHPUpdate[2] = new Date(before - 600000);
		swipe(90, 4, false);
		// Four moves of 90 px, 360 px in all, turn the wheel one 120-degree slot to -120, and the
		// status shown next belongs to slot 2.
		assertEquals(-120, select.getAngle());
		int hp = MemoryState.hitPoints[2];
		// HP grows by one every 2000 ms: 600000 / 2000 = 300, so 4000 becomes at least 4300, plus
		// at most the time the test itself took.
		assertTrue(hp >= 4300 && hp <= 4300 + (new Date().getTime() - before) / 2000);
		assertEquals("Wins:\t7\nLoses:\t3\nRating:\t1234\nHP:\t" + hp + " / 10000", text(R.id.playerstatus));
		// Slot 2's HP is saved under this key.
		assertEquals(String.valueOf(hp), PreferenceManager.getDefaultSharedPreferences(activity).getString("HPShakeCut", null));

		swipe(-100, 4, true);
		long angle = select.getAngle();
		frames(1);
		// floorMod keeps the difference in 0 to 359 when the angle wraps, so a spin of more than
		// 10 degrees in one frame is seen in either direction.
		assertTrue("spins", Math.floorMod(select.getAngle() - angle, 360) > 10);
		assertTrue(frames(() -> clicks == 1, 300));
		angle = select.getAngle();
		frames(20);
		// Once the click has sounded the wheel has settled: the angle stays put, lies on a slot
		// boundary, and only one click has sounded.
		assertEquals(angle, select.getAngle());
		assertEquals(0, angle % 120);
		assertEquals(1, clicks);
		assertTrue(text(R.id.playerstatus).startsWith("Wins:\t" + MemoryState.wins[(int) select.getAngleSlot()]));
	}

	@Test
	public void aTapLocksThePlayerWheelTakingThreeThousandHp() throws Exception {
		PlayerSelect select = select();
		// Slot 2 now has one HP less than a lock costs.
		MemoryState.hitPoints[2] = 2999;
		frames(1);
		// The slot short of HP reads 63 where the full slot 0 reads 255.
		assertEquals(63, OpponentScene.playerSprites[2].a(0).u().c().d);
		assertEquals(255, OpponentScene.playerSprites[0].a(0).u().c().d);
		tap(500, 300);
		// 10000 - 3000 = 7000, stored under slot 0's preference key.
		assertEquals(7000, MemoryState.hitPoints[0]);
		assertEquals("7000", PreferenceManager.getDefaultSharedPreferences(activity).getString("HPPenAttack", null));
		assertTrue(frames(() -> clicks == 1, 20));
		assertFalse(OpponentScene.playerSprites[1].f());
		assertTrue(OpponentScene.playerSprites[0].f());
		assertTrue(frames(() -> select.getTicks() > 100, 120));
		// The status shown after the lock has no HP line.
		assertEquals("Wins:\t0\nLoses:\t0\nRating:\t0", text(R.id.playerstatus));
	}

	@Test
	public void theOpponentWheelStartsAtThePlayersRatingAndShowsTheTable() throws Exception {
		PlayerSelect select = select();
		MemoryState.levels[1] = 1234;
		// These two entries lead to the "defeated" texture on sprite 25 and the "skunked" texture
		// on sprite 30, checked below.
		Opponent.opponent.levelParam[25][6] = 1;
		Opponent.opponent.levelParam[30][7] = 1;
		// The opposite drag of the first test turns the wheel +120 degrees, onto slot 1, whose
		// rating is 1234.
		swipe(-90, 4, false);
		tap(500, 300);
		assertTrue(frames(() -> select.getTicks() > 100, 120));
		frames(1);
		assertEquals(activity.getString(R.string.opponentselect), text(R.id.playerselect));
		// A rating of 1234 starts the opponent wheel at slot 20, rated 1200.0.
		assertEquals(20, select.getLevelSlot());
		assertEquals("Wins:\t???\nLoses:\t???\nRating:\t1200.0", text(R.id.opponentstatus));
		assertEquals("penattack locked", texture(0, 0) + " " + texture(0, 1));
		assertEquals("pendrive shakecut", texture(1, 0) + " " + texture(2, 0));
		assertEquals("locked notexture", texture(15, 1) + " " + texture(16, 1));
		assertEquals("defeated skunked", texture(25, 1) + " " + texture(30, 1));

		swipe(300, 6, false);
		// Six moves of 300 px turn the wheel to slot 15, rated 1450.0: five slots for 250, so 50
		// rating per slot.
		assertEquals(15, select.getLevelSlot());
		assertEquals("Wins:\t???\nLoses:\t???\nRating:\t1450.0", text(R.id.opponentstatus));
		tap(500, 300);
		frames(20);
		// Slot 15 shows "locked" above, so the tap leaves the phase at 0 and adds no click to the
		// one from the player lock.
		assertEquals(0, select.getPhase());
		assertEquals(1, clicks);
	}

	@Test
	public void aStatusPostedJustBeforeTheTitleComesBackIsDropped() throws Exception {
		// The frame thread posts each wheel's status, and the game leaves before the UI thread
		// runs it.
		select().getView().update();
		TitleMode.start();
		assertTrue(frames(() -> visible(R.id.startgame), 10));

		// The same race again, this time with the opponent wheel's status after the player lock.
		PlayerSelect select = select();
		tap(500, 300);
		assertTrue(frames(() -> select.getTicks() > 100, 120));
		select.getView().update();
		TitleMode.start();
		assertTrue(frames(() -> visible(R.id.startgame), 10));
	}

	@Test
	public void idlingReturnsToTheTitleAndTheMatchStartsAfterTheOpponentLock() throws Exception {
		select();
		// A swipe after 1000 idle frames restarts the idle count, so the time measured below
		// starts from the last touch.
		frames(1000);
		swipe(-90, 4, false);
		long idleFrom = GameLoop.tickCount;
		assertTrue(frames(() -> GameContext.gameState == 4, 6000));
		// The return to the title (game state 4) comes 5001 ticks after the last touch, give or
		// take 2.
		assertEquals(5001, GameLoop.tickCount - idleFrom, 2);

		// Rating 1234 places the opponent wheel at 1200, as in the opponent wheel test.
		MemoryState.levels[0] = 1234;
		PlayerSelect again = select();
		tap(500, 300);
		assertTrue(frames(() -> again.getTicks() > 100, 120));
		// Waits 30 frames after the player lock before the tap that locks the opponent wheel.
		frames(30);
		tap(500, 300);
		assertTrue(frames(() -> again.getPhase() > 100, 120));
		tap(500, 300);
		// The third tap starts the match (game state 1) within 2 frames.
		assertTrue(frames(() -> GameContext.gameState == 1, 2));
		assertEquals(1, GameContext.player.getStyle());
		assertEquals(3, GameContext.opponent.getStyle());
		assertEquals(1200, MemoryState.opponentRating);
		assertEquals(482, CSActivity.frameDelay, 0);
		assertEquals(3, MemoryState.gameLevel);
	}
}
