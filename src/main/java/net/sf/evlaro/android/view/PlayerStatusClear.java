/*
 * Empties the player status text and hides it; OpponentScene posts it each frame while the chosen
 * player is still rising.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.widget.TextView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class PlayerStatusClear implements Runnable {
    final OpponentScene scene;

    PlayerStatusClear(OpponentScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        TextView view = (TextView) ((CSActivity) a_2.a())
            .findViewById(R.id.playerstatus);
        view.setText(null);
        view.setVisibility(View.INVISIBLE);
    }
}
