/*
 * Inflates the playerselect layout and sizes its prompt from the screen height; initSprites posts
 * it once the sprites are in the scene.
 */
package net.sf.evlaro.android.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class PlayerSelectLayout implements Runnable {
    final OpponentScene scene;

    PlayerSelectLayout(OpponentScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        ((CSActivity) a_2.a()).inflateLayout(R.layout.playerselect);

        TextView view = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.playerselect);
        // Unit 0 is pixels. At a height of 720 the text is 72 px in a 120 px view, and the top
        // margin 720 - 120 - 12 = 588 leaves a sixtieth of the screen below it.
        view.setTextSize(0,
            SceneManager.screenHeight / 10);
        view.setHeight((int) (SceneManager.screenHeight / 6));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin =
            (int) (SceneManager.screenHeight - SceneManager.screenHeight / 6 - SceneManager.screenHeight / 60);
        view.setLayoutParams(params);
    }

}
