/*
 * Runnable posted through CSActivity.handler by BallScene's hint logic; it hides the finger image
 * and clears any running animation, and does nothing when the current layout has no finger view.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.widget.ImageView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class FingerHider implements Runnable {
    final BallScene owner;

    FingerHider(BallScene ballScene) {
        owner = ballScene;
    }

    @Override
    public void run() {
        ImageView finger;
        finger = (ImageView) ((CSActivity) a_2.a()).findViewById(R.id.finger);
        if (finger != null) {
            finger.setVisibility(View.INVISIBLE);
            if (finger.getAnimation() != null) {
                finger.clearAnimation();
            }
        }
    }
}
