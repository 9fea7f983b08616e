/*
 * Shows wins, losses and rating for the slot under the selector in the player status view, sized
 * and placed from the screen size. OpponentScene posts it each frame once the chosen player has
 * finished rising.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.util.MemoryState;

final class PlayerStatsShow implements Runnable {
    final OpponentScene scene;

    PlayerStatsShow(OpponentScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // It runs after being posted, so the context is checked again; nothing happens if the game
        // has left PlayerSelect.
        if (GameContext.current instanceof PlayerSelect) {
            TextView view = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.playerstatus);
            int selected = (int) ((PlayerSelect) GameContext.current).getAngleSlot();
            view.setTextSize(0,
                SceneManager.screenHeight / 22);
            view.setHeight((int) (SceneManager.screenHeight / 6));
            view.setText("Wins:\t"
                + MemoryState.wins[selected] + "\n" + "Loses:\t"
                + MemoryState.losses[selected] + "\n" + "Rating:\t"
                + MemoryState.levels[selected]);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = (int) (SceneManager.screenWidth / 4);
            // At 1280x720 with a laid-out height of 120, topMargin is 720 - 120 - 120 = 480, the
            // width is 320 and leftMargin is 213.
            params.topMargin =
                (int) (SceneManager.screenHeight - view.getHeight() - SceneManager.screenHeight / 6);
            params.leftMargin = (int) (SceneManager.screenWidth / 6);
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
        }
    }

}
