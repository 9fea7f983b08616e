/*
 * Fades the white image view in from transparent to opaque and makes it visible, working on the
 * view found through the CSActivity that a_2.a() returns.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class WhiteFlashFade implements Runnable {
    final TutorialScene scene;

    WhiteFlashFade(TutorialScene scene) {
        this.scene = scene;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable# run()
     */
    @Override
    public void run() {
        final ImageView white = (ImageView) ((CSActivity) a_2.a()).findViewById(R.id.white);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        // The duration is 2000 ms; fillAfter is not set, so after the animation ends the view
        // shows at its own alpha.
        fadeIn.setDuration(2000);
        white.startAnimation(fadeIn);
        white.setVisibility(View.VISIBLE);
    }

}
