/*
 * Runnable that shows the opponent status box for a given level index, but only while the game
 * context is PlayerSelect. It fills the rating from Opponent.opponent.levelParam and places the
 * box by screen size; it never hides the box.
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

final class OpponentStatusShower implements Runnable {
    OpponentStatusShower(OpponentScene scene, int levelIndex) {
        super();
        owner = scene;
        this.levelIndex = levelIndex;
    }

    public final void run() {
        if (GameContext.current instanceof PlayerSelect) {
            TextView opponentStatus
                = (TextView) ((CSActivity) (a_2.a())).findViewById(R.id.opponentstatus);
            opponentStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, SceneManager.screenHeight / 22L);
            // Unlike OpponentSelectUpdater, the box here is a sixth of the screen height tall, and
            // its top margin has no one-sixtieth shift.
            opponentStatus.setHeight((int) (SceneManager.screenHeight / 6L));
            opponentStatus.setText("Wins:\t???\nLoses:\t???\nRating:\t"
                                   + Opponent.opponent.levelParam[levelIndex][0]);
            RelativeLayout.LayoutParams param
                = (RelativeLayout.LayoutParams) opponentStatus.getLayoutParams();
            param.width = (int) (SceneManager.screenWidth / 4L);
            param.topMargin = (int) (SceneManager.screenHeight - opponentStatus.getHeight()
                                     - (SceneManager.screenHeight / 6L));
            // The left margin is five sixths minus a quarter of the width, so with width 1200 the
            // box starts at 700 px and its 300 px width ends at 1000.
            param.leftMargin = (int) (SceneManager.screenWidth * 5L / 6L
                                      - SceneManager.screenWidth / 4L);
            opponentStatus.setLayoutParams(param);

            opponentStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Row of levelParam whose first entry is shown as the rating; it must be a valid index into
     * that array.
     */
    private final int levelIndex;

    final OpponentScene owner;

}
