package net.sf.evlaro.android.view;

import android.view.View;
import android.widget.ImageView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

/**
 * Hides the finger hint and stops any running animation; does nothing when the current layout has
 * no finger view.
 */
final class FingerHider implements Runnable {
    final BallScene owner;

    FingerHider(BallScene ballScene) {
        owner = ballScene;
    }

    @Override
    public void run() {
        ImageView marker_image;
        marker_image = (ImageView) ((CSActivity) a_2.a()).findViewById(R.id.finger);
        if (marker_image != null) {
            marker_image.setVisibility(View.INVISIBLE);
            if (marker_image.getAnimation() != null) {
                marker_image.clearAnimation();
            }
        }
    }
}
