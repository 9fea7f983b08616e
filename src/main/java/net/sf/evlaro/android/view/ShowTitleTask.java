/*
 * Runnable that builds the title screen: it inflates the titlemain layout, moves the shared ad
 * view to the end of the root layout, and sizes and shows the Start button from the screen height.
 */
package net.sf.evlaro.android.view;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.activity.CSActivity;

final class ShowTitleTask implements Runnable {
    ShowTitleTask(TitleScene scene) {
        super();
        this.scene = scene;
    }

    public final void run() {
        ((CSActivity) (a_2.a())).inflateLayout(R.layout.titlemain);
        ((CSActivity) (a_2.a())).getRootLayout().removeView(CSActivity.adView);
        ((CSActivity) (a_2.a())).getRootLayout().addView(CSActivity.adView);

        Button startGameButton = (Button) ((CSActivity) (a_2.a())).findViewById(R.id.startgame);
        // With a screen height of 720, the text is 72 px and the button 144 px tall.
        startGameButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SceneManager.screenHeight / 10L);
        startGameButton.setHeight((int) (SceneManager.screenHeight / 5L));
        startGameButton.setVisibility(View.VISIBLE);
    }

    final TitleScene scene;
}
