/*
 * Runnable that updates the opponent-select labels: it sets the heading text and shows the
 * opponent status box only when the PlayerSelect step rests on a multiple of 8 within a 360-step
 * cycle. The box's rating comes from Opponent.opponent.levelParam, and the box is hidden at every
 * other step.
 */
package net.sf.evlaro.android.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.PlayerSelect;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.util.Opponent;

final class OpponentSelectUpdater implements Runnable {
    OpponentSelectUpdater(OpponentScene scene) {
        this.owner = scene;
    }

    public final void run() {
        // The runnable runs later on the UI thread, and the game may have left PlayerSelect by then.
        if (!(GameContext.current instanceof PlayerSelect)) {
            return;
        }
        TextView playerSelect = (TextView) ((CSActivity) (a_2.a())).findViewById(R.id.playerselect);
        playerSelect.setText(R.string.opponentselect);
        TextView opponentStatus = (TextView) ((CSActivity) (a_2.a())).findViewById(R.id.opponentstatus);
        // The status is shown only while the selection rests on an opponent (every 8 steps).
        if(((PlayerSelect)(GameContext.current)).getStep() % 360 % 8L == 0) {
            // levelIndex is the step within the 360 cycle divided by 8, so it ranges from 0 to 44;
            // for example, step 376 gives 16 and index 2.
            int levelIndex = (int) (((PlayerSelect) (GameContext.current)).getStep() % 360
                             / 8L);
            // Sizes scale with the screen: with height 660 and width 1280, the text is 30 px, the
            // box is 132 px tall and 320 px wide, and it sits 800 px from the left.
            opponentStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, SceneManager.screenHeight / 22L);
            opponentStatus.setHeight((int) (SceneManager.screenHeight / 5L));
            opponentStatus.setText("Wins:\t???\nLoses:\t???\nRating:\t" + Opponent.opponent.levelParam[levelIndex][0]);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) opponentStatus.getLayoutParams();
            param.width = (int) (SceneManager.screenWidth / 4L);
            // The top margin reads the view's current getHeight() and lifts the box a sixth of the
            // screen height above the bottom, then lowers it by one sixtieth.
            param.topMargin = (int) (SceneManager.screenHeight - opponentStatus.getHeight()
                              - (SceneManager.screenHeight / 6L)
                              + (SceneManager.screenHeight / 60L));
            param.leftMargin = (int) (SceneManager.screenWidth * 5L / 8L);
            opponentStatus.setLayoutParams(param);

            opponentStatus.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text as well as hiding the box keeps it empty between opponents.
            opponentStatus.setText(null);
            opponentStatus.setVisibility(View.INVISIBLE);
        }
    }

    final OpponentScene owner;
}
