/*
 * Posted by TutorialScene to swap in the playgame layout; it then sets the score text to 8% of the
 * screen height in pixels, 64 px on an 800-pixel-high screen, with an opening 0 - 0 line.
 */
package net.sf.evlaro.android.view;

import android.util.TypedValue;
import android.widget.TextView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class ShowGameLayout implements Runnable {
    final TutorialScene owner;

    ShowGameLayout(TutorialScene scene) {
        owner = scene;
    }

    @Override
    public void run() {
        ((CSActivity) a_2.a()).inflateLayout(R.layout.playgame);
        TextView scoreView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.score);
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (SceneManager.screenHeight * 0.08f));
        scoreView.setText("YOU: 0 - 0 :OPPONENT");
    }
}
