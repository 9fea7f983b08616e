/*
 * Refreshes the player-select prompt and the player status view. When the selector rests on a
 * slot, it recomputes that slot's hit points through RatingCalculator and stores and saves them if
 * they changed. It then shows wins, losses, rating and HP in a view sized from the screen;
 * otherwise it hides the view. OpponentScene posts it every frame before a player is chosen.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.RatingCalculator;

final class PlayerStatusUpdate implements Runnable {
    final OpponentScene scene;

    PlayerStatusUpdate(OpponentScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // The runnable runs later on the UI thread, and the game may have left PlayerSelect by then.
        if (!(GameContext.current instanceof PlayerSelect)) {
            return;
        }
        TextView view = (TextView) ((CSActivity) a_2.a())
            .findViewById(R.id.playerselect);
        view.setText(R.string.playerselect);

        view = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.playerstatus);
        // A multiple of 120 degrees means the ring rests on one of the three slots: at 240 the
        // status shows, and at 250, between slots, it is hidden.
        if (((PlayerSelect) GameContext.current).getAngle() % 360 % 120 == 0) {
            int selected = (int) ((PlayerSelect) GameContext.current).getAngleSlot();
            Date date = new Date();
            // HP is recomputed from the time since lastHPUpdate.
            int updatedHP =
                RatingCalculator.calculateHitPoints(MemoryState.lastHPUpdate[selected], date,
                    MemoryState.hitPoints[selected], MemoryState.hitPointsMax[selected], 0);
            // The new HP and time are saved only on a change. Leaving lastHPUpdate alone otherwise
            // lets elapsed time keep adding up.
            if (updatedHP != MemoryState.hitPoints[selected]) {
                MemoryState.hitPoints[selected] = updatedHP;
                MemoryState.lastHPUpdate[selected] = date;
                MemoryState.saveStats();
            }
            // Text size is in pixels: at a height of 660 this gives 30 px text in a 132 px view.
            view.setTextSize(0,
                SceneManager.screenHeight / 22);
            view.setHeight((int) (SceneManager.screenHeight / 5));
            view.setText("Wins:\t"
                + MemoryState.wins[selected] + "\n" + "Loses:\t"
                + MemoryState.losses[selected] + "\n" + "Rating:\t"
                + MemoryState.levels[selected] + "\n" + "HP:\t"
                + MemoryState.hitPoints[selected] + " / "
                + MemoryState.hitPointsMax[selected]);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = (int) (SceneManager.screenWidth / 4);
            // With a height of 660 and a laid-out height of 132, topMargin is 660 - 132 - 110 + 11
            // = 429.
            params.topMargin =
                (int) (SceneManager.screenHeight - view.getHeight() - SceneManager.screenHeight / 6 + SceneManager.screenHeight / 60);
            params.leftMargin = (int) (SceneManager.screenWidth * 1 / 8);
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
        } else {
            // Between slots the text is emptied and hidden, so old stats are not shown while the
            // ring turns.
            view.setText(null);
            view.setVisibility(View.INVISIBLE);
        }
    }

}
