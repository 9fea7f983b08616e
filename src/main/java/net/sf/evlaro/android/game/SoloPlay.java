package net.sf.evlaro.android.game;

import java.util.ArrayList;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;
import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.TouchLogger;
import net.sf.evlaro.android.util.TrackList;
import net.sf.evlaro.android.util.TrackPoint;
import net.sf.evlaro.android.view.GameScene;
import net.sf.evlaro.android.view.Scene;
import net.sf.evlaro.android.view.SceneManager;
import net.sf.evlaro.android.view.TutorialScene;

/**
 * SoloPlay is the single-player match mode with replays.
 */
public final class SoloPlay extends MatchMode {
	private long frameCount = 0;
	
	/**
	 * -1 means live play; otherwise this holds the frame being replayed.
	 */
	private int replayIndex;
	private int replayPhase = 0;
	private int replayStart;
	private int hitIndex;
	public boolean canReplay;
	/**
	 * Steps since the ball died.
	 */
	private int deadFrames = 0;
		
	/**
	 * Returns a new SoloPlay.
	 */
	protected SoloPlay() {
		super();
		replayIndex = -1;
	}
	
	@Override
	public final boolean enter() {
		view = (TutorialScene)Scene.create(7);
		view.match = this;
		SceneManager.addScene(view);
		// A GameScene draws each player, the BallScene the ball and its predicted flight.
		for (BallTrack ballTrack : new BallTrack[] { player, opponent }) {
			GameScene scene = (GameScene)Scene.create(1);
			scene.player = ballTrack;
			scene.setupPlayers();
			SceneManager.addScene(scene);
		}
		SceneManager.addScene(Scene.create(2));
		return true;
	}
	
	/**
	 * Starts SoloPlay.
	 */
	public static void startSoloPlay(long style, long opponentStyle) {
		GameContext.resetGame();
		GameContext.player = BallTrack.of(style, 1L, 0L);
		GameContext.opponent = BallTrack.of(opponentStyle, -1L, 1L);
		// The first serve waits.
		Physics.engine = new Physics();
		GameContext.current = new SoloPlay();
		GameContext.current.enter();
		
		CSActivity.analytics.trackPageView("/CSActivity/soloPlay");
		Feedback.playSound(4);

		TouchLogger.flush();
	}

	/**
	 * The players stand still while a replay runs.
	 */
	@Override
	public final boolean isPlaying() {
		return replayIndex < 0;
	}

	@Override
	public final boolean setCamera(double[] position, double[] target) {
		if (GameContext.player != null) {
			// Replay pass 0 looks from behind the player's end, flipped by player.side. Pass 1 looks
			// from the side and follows the ball.
			if (replayIndex >= 0) {
				switch(replayPhase) {
				case 0:
					position[0] = 0;
					position[1] = 2.74f*player.side;
					position[2] = 1.6;
					if (target != null) {
						target[0] = 0;
						target[1] = -1.37f*player.side;
						target[2] = 0.76f;
					}				
					break;
				case 1:
					position[0] = -1.525f;
					position[1] = 0f;
					position[2] = 1.6;
					if (target != null) {
						target[0] = Physics.engine.position[0];
						target[1] = Physics.engine.position[1];
						target[2] = Physics.engine.position[2];
					}				
					break;
				}			
			} else {
				// Live play copies the player's anchor and target; target may be null.
				System.arraycopy(GameContext.player.anchor, 0, position, 0, 3);
				if (target != null) {
					System.arraycopy(GameContext.player.getTarget(), 0, target, 0, 3);
				}
			}
		}
		return true;
	}
	
	@Override
	public final boolean update(ArrayList ballFrames, ArrayList trackFrames, int index) {
		long oldState = Physics.engine.state;
		
		// Nothing updates between finishMatch and resetMatch.
		if (!resultSubmitted)
		{
			if (resetPending) {
				nextScreen = 4L;
				resetPending = false;	
			} else {
				
				if (replayIndex >= 0) {
					// Performing replay
					TrackList trackList =
						(TrackList)track.lists.get(track.index);
	
					TrackPoint tp = trackList.points.get(0);
					// A tap during the first pass jumps to the hit frame. The check below then
					// ends the replay in this same update.
					if (tp.value > 0 && replayPhase <= 0) {
						replayIndex = hitIndex;
						track.setIndex(replayIndex);
						Physics.engine.step();
						player.update(null, null, replayIndex);
						opponent.update(null, null, replayIndex);
						replayPhase = 1;
						CSActivity.handler.post(new ClearReplayMessage(this));
					} else {
						if (frameCount/50 % 2 == 0) {
							CSActivity.handler.post(new ShowReplayMessage(this));
						} else {
							CSActivity.handler.post(new HideReplayMessage(this));
						}
						frameCount++;
						// In state 3 only every fifth frame advances, a five-times slow-down.
						// Frames sit in a 1024-slot ring.
						if (Physics.engine.state != 3 || frameCount % 5 == 0) {
							replayIndex++;
							if (replayIndex > 1023) {
								replayIndex = 0;
							}
							track.setIndex(replayIndex);
							Physics.engine.step();
							player.update(null, null, replayIndex);
							opponent.update(null, null, replayIndex);
						}
					}
					// Reaching the hit in pass 0 restarts from replayStart. Reaching it in pass 1
					// returns to live play.
					if (replayIndex == hitIndex) {
						replayPhase++;
						if (replayPhase > 1) {
							replayPhase = 0;
							replayIndex = -1;
							canReplay = false;
							CSActivity.handler.post(new ResetReplayMessage(this));
						} else {
							replayIndex = replayStart;
						}
					}
					
				}else {
					// A ball that dies in this step scores by the state it dies from.
					Physics next = Physics.copyOf(Physics.engine);
					next.step();
					if (next.state < 0 && oldState >= 0) {
						addPoint();
					}
					Physics.engine.step();

					// A dead ball lies for a second; then the game ends or the next serve waits.
					if (Physics.engine.state < 0 && ++deadFrames > 100) {
						deadFrames = 0;
						if (isGameOver()) {
							finishMatch();
						} else {
							Physics.engine = new Physics();
						}
					}

					player.update(ballFrames, trackFrames, index);
					opponent.update(null, null, 0);
					
					// A replay is armed on entering state 1 with y-z speed over 8, e.g. (6, 6)
					// gives 8.49.
					if (Physics.engine.state == 1 && oldState != 1) {
						
						if(Math.hypot(
							Physics.engine.velocity[1],
							Physics.engine.velocity[2])
							>
							8) {
							canReplay = true;
						} else {
							canReplay = false;
						}
							
					} else if (Physics.engine.state == 2 || Physics.engine.state == 8) {
						canReplay = false;
					}
					
					// Because canReplay is cleared when a replay ends, one point never replays
					// twice.
					if (canReplay && Physics.engine.state < 0) {
						int i = index;
						int steps = 0;
						// Search back for the frame where the rally started
						while(steps<1024 && ((BallFrame)track.frames.get(i)).physics.state != 2) {
							i--;
							if (i < 0) {
								i = 1023;
							}
							steps++;
						}
						
						replayStart = i;
						hitIndex = index;
						replayIndex = replayStart;
						
						return true;
						
					}
				}
			}
		}
		return true;
	}
}
