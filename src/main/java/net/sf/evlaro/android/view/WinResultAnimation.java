/*
 * Shows the winning result when run: it looks up the result image view, sets the youwin drawable
 * on it, starts the youwin animation and makes the view visible, in the same steps as the losing
 * result.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class WinResultAnimation implements Runnable {
    final TutorialScene scene;

    WinResultAnimation(TutorialScene scene) {
        this.scene = scene;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable# run()
     */
    @Override
    public void run() {
        final ImageView result =
            (ImageView) ((CSActivity) a_2.a()).findViewById(R.id.result);
        Animation youWin =
            AnimationUtils.loadAnimation(a_2.a(),
                R.anim.youwin);
        // The image is set before the animation starts, so the animated view already shows the
        // winning picture.
        result.setImageResource(R.drawable.youwin);
        result.startAnimation(youWin);
        result.setVisibility(View.VISIBLE);
    }

}
