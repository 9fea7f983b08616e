/*
 * Runs two wheels in turn: the player's style wheel, angle, with 3 slots of 120 units, and the
 * opponent level wheel, position, with 45 slots of 120 units. Each frame update snaps, spins down
 * or counts a locked wheel, while addAngle drags and addSpin flings the active wheel and
 * updateSelection locks it. ticks above 100 hands control from the style wheel to the level wheel,
 * phase above 200 sends the game to screen 1, and 5000 idle frames send it to screen 4.
 */
package net.sf.evlaro.android.game;

import java.util.ArrayList;
import java.util.Date;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.Opponent;
import net.sf.evlaro.android.util.RatingCalculator;
import net.sf.evlaro.android.util.TouchLogger;
import net.sf.evlaro.android.util.TrackList;
import net.sf.evlaro.android.util.TrackPoint;
import net.sf.evlaro.android.view.OpponentScene;
import net.sf.evlaro.android.view.Scene;
import net.sf.evlaro.android.view.SceneManager;

/**
 * PlayerSelect manages the “wheel of fortune” for setting player and opponent characters.
 */
public final class PlayerSelect extends GameContext {
	/**
	 * These are static, so the idle count outlives any single PlayerSelect; a lock ends the spin.
	 */
	static long spinOffset = 0;
	static long idleTicks = 0;
	
	/**
	 * ticks stays 0 while the style wheel moves; a lock sets it to 2 and update then adds one per
	 * frame.
	 */
	protected long angle = 0;
	protected long ticks = 0;
	protected long position = 0;
	/**
	 * phase stays 0 while the level wheel moves, then counts frames the same way after its lock.
	 */
	protected long phase = 0;
	
	protected OpponentScene view = null;

	/**
	 * Returns a new PlayerSelect.
	 */
	PlayerSelect() {
		super();
	}

	@Override
	public final boolean isSolo(){
		return false;
	}
	
	@Override
	public final Scene getView(){
		return view;
	}


	@Override
	public final boolean enter() {
		view = (OpponentScene)Scene.create(8);
		SceneManager.addScene(view);
		return true;
	}

	/**
	 * Starts PlayerSelect.
	 */
	static void startPlayerSelect() {
		GameContext.resetGame();
		GameContext.current = new PlayerSelect();
		GameContext.current.enter();

		CSActivity.analytics.trackPageView("/CSActivity/playerSelect");

		TouchLogger.flush();
	}

	@Override
	public final boolean setCamera(double position[], double target[]) {
		// Only position is set; target is left as the caller passed it.
		position[0] = 0;
		position[1] = -3.94f;
		position[2] = 1.4;
		return true;
	}
	
	public final long getAngle() {
		return angle;
	}
	
	public static boolean addSpin(float amount) {
		// A fling of 450 adds 2 to the spin; anything under 200 in size adds 0.
		spinOffset += (long)(amount/200);
		return true;
	}
	
	/**
	 * Dragging moves the active wheel by a third of amount, truncated and not wrapped, and stops
	 * any spin.
	 */
	public final boolean addAngle(float amount) {
		boolean isPosition;
		long angleOrPos;
		if (ticks > 100) {
			isPosition = true;
			angleOrPos = position;
		} else {
			isPosition = false;
			angleOrPos = angle;
		}
		
		spinOffset = 0;
		angleOrPos += (long)(amount/3);
		
		if (isPosition) {
			position = angleOrPos;
		} else {
			angle = angleOrPos;
		}
		
		return true;
	}
	
	public final long getStep() {
		// Normalises position into 0 to 5399, even when negative, then divides by 15, e.g. -30
		// gives 5370 and step 358.
		return ((position % 5400) + 5400) % 5400 / 15;
	}
	
	public final long getTicks() {
		return ticks;
	}
	public final long getPhase() {
		return phase;
	}
	
	public final long getAngleSlot() {
		// The slot is 0 to 2, e.g. angle -30 becomes 330 and slot 2.
		if (angle < 0) {
			return (((angle%360) + 360) % 360) / 120;
		} else {
			return (angle%360) / 120;
		}
	}
	
	/**
	 * Besides returning column 1 of the level slot's row, the style that updateSelection reports,
	 * this writes the row's rating, frame delay and game level into the globals.
	 */
	public final long getOpponentLevel() {
		int slot;
		if (position < 0) {
			slot = (int)((( (position%5400)+5400) % 5400) / 120);
		} else {
			slot = (int)((position%5400) / 120);
		}


		MemoryState.opponentRating = (long)Opponent.opponent.levelParam[slot][0];
		CSActivity.frameDelay = Opponent.opponent.levelParam[slot][2];
		MemoryState.gameLevel = (long)Opponent.opponent.levelParam[slot][3];
		
		return (long)Opponent.opponent.levelParam[slot][1];
	}
	
	public final long getLevelSlot() {
		if (position < 0) {
			return (((position%5400) + 5400) % 5400) / 120;
		} else {
			return (position%5400) / 120;
		}
	}
	
	/**
	 * A style lock needs more than 3000 hit points, charges 3000 and starts the level wheel at
	 * findLevelIndex; a level lock needs canChallenge to pass. Either lock sets the counter to 1
	 * before the shared increment makes it 2.
	 */
	public final boolean updateSelection() {
		boolean isPosition;
		long angleOrPos;
		long ticksOrPhase;
		
		boolean playTone = false;
		
		if (ticks > 100) {
			isPosition = true;
			angleOrPos = position;
			ticksOrPhase = phase;
		} else {
			isPosition = false;
			angleOrPos = angle;
			ticksOrPhase = ticks;
		}
		
		idleTicks = 0;
		if (ticksOrPhase == 0) {
			if (ticks == 0) {
				// Spinning Lucky Wheel
				int styleSlot = (int)getAngleSlot();
				// Locking the player wheel costs 3000 HP and needs more than that in store.
				if (MemoryState.hitPoints[styleSlot] > 3000) {
					Date now = new Date();
					MemoryState.hitPoints[styleSlot] = RatingCalculator.calculateHitPoints(MemoryState.lastHPUpdate[styleSlot], now, MemoryState.hitPoints[styleSlot], MemoryState.hitPointsMax[styleSlot], -3000);
					MemoryState.lastHPUpdate[styleSlot] = now; 
					MemoryState.saveStats();
					playTone = true;
					switch (styleSlot+1) {
					case 1:
						CSActivity.analytics.trackPageView("/CSActivity/playerSelect/player/penAttack/"+MemoryState.levels[styleSlot]);
						break;
					case 2:
						CSActivity.analytics.trackPageView("/CSActivity/playerSelect/player/penDrive/"+MemoryState.levels[styleSlot]);
						break;
					case 3:
						CSActivity.analytics.trackPageView("/CSActivity/playerSelect/player/shakeCut/"+MemoryState.levels[styleSlot]);
						break;
					}

					TouchLogger.flush();
					
					position = findLevelIndex(styleSlot);
				}
			} else if (phase == 0) {
				// Spinning Opponent Wheel
				int selected = 1;
				
				int styleSlot = (int)getAngleSlot();
				int slot = (int)getLevelSlot();
				
				// The opponent wheel locks only if canChallenge accepts the pair.
				if (!canChallenge(MemoryState.levels[styleSlot],(long)Opponent.opponent.levelParam[slot][0])) {
					selected = 0;
				}
				
				if (selected > 0) {

					switch ((int)(Opponent.opponent.levelParam[slot][1])) {
					case 1:
						CSActivity.analytics.trackPageView("/CSActivity/playerSelect/opponent/penAttack/"+Opponent.opponent.levelParam[slot][0]);
						break;
					case 2:
						CSActivity.analytics.trackPageView("/CSActivity/playerSelect/opponent/penDrive/"+Opponent.opponent.levelParam[slot][0]);
						break;
					case 3:
						CSActivity.analytics.trackPageView("/CSActivity/playerSelect/opponent/shakeCut/"+Opponent.opponent.levelParam[slot][0]);
						break;
					}
					CSActivity.analytics.dispatch();
					playTone = true;
				}
			}
			
			if (playTone) {
				ticksOrPhase = 1;
				Feedback.playSound(2);
				spinOffset = 0;
			}
		} else {
			// Tapping after the level wheel has counted past 100 jumps phase to 200, and the
			// increment makes 201, so the next update leaves.
			if (phase > 100) {
				ticksOrPhase = 200;
			} 
		}
		
		if (ticksOrPhase > 0) {
			ticksOrPhase++;
		}
		
		if (isPosition) {
			position = angleOrPos;
			phase = ticksOrPhase;
		} else {
			angle = angleOrPos;
			ticks = ticksOrPhase;
		}
			
		return true;
	}

	@Override
	public final boolean update(ArrayList ballFrames, ArrayList trackFrames, int index) {
		// Reached by that late tap or by phase counting up alone after the lock.
		if(phase > 200) {
			nextScreen = 1L;
			return true;
		}
		
		boolean isPosition;
		long angleOrPos;
		long ticksOrPhase;
		long maxTicks;
		
		if (ticks > 100) {
			isPosition = true;
			angleOrPos = position;
			ticksOrPhase = phase;
			maxTicks = 45;
		} else {
			isPosition = false;
			angleOrPos = angle;
			ticksOrPhase = ticks;
			maxTicks = 3;
		}
		
		// A locked wheel only counts frames; once ticks passes 100 the next call works on position
		// and phase.
		if (ticksOrPhase > 0) {
			// If the wheel is stopped,
			if (isPosition) {
				phase++;
			} else {
				ticks++;
			}
			return true;
		}
		
		//wheel is moving
		TrackList trackList = (TrackList)trackFrames.get(index);
		
		TrackPoint tp = trackList.points.get(0);
		
		
		// With no touch, a still wheel resting between slots gets spin 1 and creeps down to the
		// slot boundary below, e.g. 130 to 120.
		if ( tp.value == 0 &&
				spinOffset == 0 &&
				  (angleOrPos%120 != 0)) {
			spinOffset = 1;
		}
		
		
		// A spin above 2 in size first loses 1, then moves the wheel one unit per remaining step,
		// e.g. 5 becomes 4 and moves 4 units against its sign.
		if (spinOffset != 0) {
			// Slow the spin down
			if (spinOffset > 2) {
				spinOffset-=1;
			} else if (spinOffset < -2) {
				spinOffset+=1;
			}
			
			for (int i=0; i<Math.abs(spinOffset); i++) {
				if (spinOffset > 0) {
					angleOrPos -= 1;
				} else {
					angleOrPos += 1;
				}
				// wrap around
				if(angleOrPos < 0) {
					// On the style wheel -1 becomes 359; the modulus keeps values under 360 or
					// 5400.
					angleOrPos += maxTicks*120;
				}else{
					angleOrPos = angleOrPos % (maxTicks * 120);
				}
				// At spin 2 or less the wheel stops on the first slot boundary it reaches and
				// plays sound 2.
				if (Math.abs(spinOffset) <= 2 && angleOrPos % 120 == 0) {
					spinOffset = 0;
					Feedback.playSound(2);
				}
			}
		} else {
			idleTicks++;
		}
		// A finger on the screen is not idle.
		if (tp.value > 0) {
			idleTicks = 0;
		}
		
		if (isPosition) {
			position = angleOrPos;
			phase = ticksOrPhase;
		} else {
			angle = angleOrPos;
			ticks = ticksOrPhase;
		}

		// 5000 frames without touch or spin send the game to screen 4.
		if (idleTicks > 5000) {
			idleTicks = 0;
			nextScreen = 4L;
		}
		
		// True only if no idle frame has been counted since the last touch or timeout.
		return idleTicks==0;
	}
	
	/**
	 * Returns slot times 120 for the first of 45 rows whose rating is at most the player's level
	 * for this style; with no such row slot is 45, and 5400 reads as slot 0.
	 */
	private static long findLevelIndex(int styleSlot) {
		int slot = 0;
		for (slot = 0; slot<45; slot++) {
			if (MemoryState.levels[styleSlot] >= Opponent.opponent.levelParam[slot][0]) {
				break;
			}
		}
		
		return slot*120;
	}
	
	public static boolean canChallenge(long rating, long opponentRating) {
		int range = 200;

		// True when opponentRating is below rating+200, e.g. for 1000, 1199 passes and 1200 does
		// not.
		if (range + rating > opponentRating) {
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Column 5 + 2*style is read as a flag, e.g. style 1 reads column 7; hasDefeated reads column
	 * 4 + 2*style.
	 */
	public static boolean hasSkunked(long style, int level) {
		if (Opponent.opponent.levelParam[level][(int)(5 + 2*style)] > 0) {
			return true;
		} else {
			return false;
		}
	}
	public static boolean hasDefeated(long style, int level) {
		if (Opponent.opponent.levelParam[level][(int)(4 + 2*style)] > 0) {
			return true;
		} else {
			return false;
		}
	}
}
