/*
 * Runnable posted through CSActivity.handler by BallScene when the fling hint should show. It
 * fills the owning BallScene's modelMatrix and projMatrix, then projects the left marker's
 * position, or the right one's if the left check fails, to window pixels. It then sizes and places
 * the finger image at that point and starts the scene's shared fingerAnimation.
 */
package net.sf.evlaro.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.util.UnprojectHelper;
import net.sf.evlaro.android.util.ViewMatrixHelper;

final class FlingTutorialDrawer implements Runnable {
    final BallScene owner;

    FlingTutorialDrawer(BallScene ballScene) {
        owner = ballScene;
    }

    @Override
    public void run() {
        ImageView finger;
        float[] screenPoint = new float[3];
        RelativeLayout.LayoutParams p;
        int size;

        finger= (ImageView) ((CSActivity) a_2.a()).findViewById(R.id.finger);
        if (finger != null) {
            p = (RelativeLayout.LayoutParams) finger.getLayoutParams();
            if (p != null) {
                // This must run before gluProject, which reads these two arrays.
                ViewMatrixHelper.computeViewMatrices(owner.modelMatrix, owner.projMatrix);
                // If neither check passes, screenPoint stays at zero and the finger goes to the top-left
                // corner.
                if (owner.leftMarker.f()) {
                    min3d.d.l pos = owner.leftMarker.A();
                    // The viewport is the whole screen from SceneManager, so the result is in
                    // screen pixels.
                    UnprojectHelper.gluProject(pos.a, pos.b, pos.c, owner.modelMatrix, 0, owner.projMatrix, 0, new int[] {0, 0, (int)SceneManager.screenWidth, (int)SceneManager.screenHeight}, 0, screenPoint, 0);
                    // GL window y runs up from the bottom, the margins down from the top: on a
                    // 480x800 screen, a projected (100, 200) becomes margins (100, 600).
                    screenPoint[1] = SceneManager.screenHeight - screenPoint[1];
                } else if (owner.rightMarker.f()) {
                    min3d.d.l pos = owner.rightMarker.A();
                    UnprojectHelper.gluProject(pos.a, pos.b, pos.c, owner.modelMatrix, 0, owner.projMatrix, 0, new int[] {0, 0, (int)SceneManager.screenWidth, (int)SceneManager.screenHeight}, 0, screenPoint, 0);
                    screenPoint[1] = SceneManager.screenHeight - screenPoint[1];
                }
                p.leftMargin = (int) screenPoint[0];
                p.topMargin = (int) screenPoint[1];
                // Size starts at a sixth of the screen height and is clamped so the image fits
                // right of and below the point: on 480x800 with margins (400, 300), 133 shrinks to
                // 80.
                size = (int) (SceneManager.screenHeight / 6);
                if (size > SceneManager.screenWidth - p.leftMargin) {
                    size = (int) (SceneManager.screenWidth - p.leftMargin);
                }
                if (size > SceneManager.screenHeight - p.topMargin) {
                    size = (int) (SceneManager.screenHeight - p.topMargin);
                }
                // Shifting by an eighth of the size, 10 px for size 80, moves the image up and
                // left of the projected point.
                p.leftMargin -= size / 8;
                p.topMargin -= size / 8;
                p.width = size;
                p.height = size;
                finger.setLayoutParams(p);
                finger.setVisibility(View.VISIBLE);
                finger.startAnimation(owner.fingerAnimation);
            }
        }
    }
}
