/*
 * Shows the losing result when run: it looks up the result image view through the CSActivity that
 * a_2.a() returns, sets the youlose drawable on it, starts the youlose animation and makes the
 * view visible.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class LoseResultAnimation implements Runnable {
    final TutorialScene scene;

    LoseResultAnimation(TutorialScene scene) {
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
        Animation youLose =
            AnimationUtils.loadAnimation(a_2.a(),
                R.anim.youlose);
        // The image is set before the animation starts, so the animated view already shows the
        // losing picture.
        result.setImageResource(R.drawable.youlose);
        result.startAnimation(youLose);
        result.setVisibility(View.VISIBLE);
    }
}
