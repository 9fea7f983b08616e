/*
 * Shows the title screen and moves on to player select. start() clears the last screen's scenes,
 * makes a new TitleMode the current mode and has it build its scene; each update then checks
 * whether that scene's screen field has turned to 3.
 */
package net.sf.evlaro.android.game;

import java.util.ArrayList;

import net.sf.evlaro.android.util.TouchLogger;
import net.sf.evlaro.android.view.Scene;
import net.sf.evlaro.android.view.SceneManager;
import net.sf.evlaro.android.view.TitleScene;

/**
 * The title screen; the Start button leads to player select.
 */
public final class TitleMode extends GameContext {

	TitleScene view = null;

	public static void start() {
		GameContext.resetGame();
		GameContext.current = new TitleMode();
		// Fills view, which every later update reads.
		GameContext.current.enter();

		TouchLogger.flush();
	}

	@Override
	public final boolean enter() {
		view = (TitleScene) Scene.create(11);
		SceneManager.addScene(view);
		view.handleMessage(0);
		return true;
	}

	@Override
	public final Scene getView() {
		return view;
	}

	@Override
	public final boolean isSolo() {
		return false;
	}

	@Override
	public final boolean setCamera(double position[], double target[]) {
		return true;
	}

	/**
	 * The Start button asks for screen 3, player select.
	 */
	@Override
	public final boolean update(ArrayList ballFrames, ArrayList trackFrames, int index) {
		// Starts player select directly instead of setting nextScreen, so GameLoop.show plays no
		// part.
		if (view.screen == 3) {
			GameContext.gameState = 3;
			PlayerSelect.startPlayerSelect();
		}
		return true;
	}
}
