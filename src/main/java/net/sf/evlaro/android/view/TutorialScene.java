package net.sf.evlaro.android.view;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.util.FlingLineView;

public final class TutorialScene extends Scene {
	public MatchMode match;

	TutorialScene() {
		showGameScreen();
	}

	/**
	 * Posting defers the inflation, so the game layout does not exist yet when the constructor or
	 * prepare() returns.
	 */
	private boolean showGameScreen() {
		CSActivity.handler.post(new ShowGameLayout(this));

		return true;
	}

	@Override
	public boolean prepare() {
		return showGameScreen();
	}

	@Override
	public boolean update() {
		FlingLineView flingLine = null;

		flingLine = ((FlingLineView) ((CSActivity) a_2.a()).findViewById(R.id.flingLine));
		// Redraws the fling line only while touchTime is positive; postInvalidate may be called
		// from any thread.
		if (flingLine != null && flingLine.touchTime > 0) {
			flingLine.postInvalidate();
		}
		return true;
	}

	@Override
	public void removeFromScene() {
	}

	/**
	 * This method is blocking
	 */
	public void showResult() {

		// A tie counts as a loss: a win needs an active mode and a strictly higher score for
		// the player than for the opponent.
		if (GameContext.current.isSolo() && ((MatchMode)GameContext.current).scoreOf(GameContext.player) > ((MatchMode)GameContext.current).scoreOf(GameContext.opponent)) {
			// Win
			CSActivity.handler.post(new WinResultAnimation(this));
		} else {
			// Lose
			CSActivity.handler.post(new LoseResultAnimation(this));
		}

		// The sleeps space the three posted steps 3 seconds apart; an interruption only shortens a
		// wait, and the sequence goes on.
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		CSActivity.handler.post(new WhiteFlashFade(this));
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		CSActivity.handler.post(new ResultScreenLayout(this));

	}
}
