/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.core;

import android.content.Context;
import android.view.View;

/** Takes the place of the GL surface view: a plain view that draws nothing. */
public class GlView extends View {
    private boolean paused;

    public GlView(Context context) {
        super(context);
    }

    /** Rendering goes on (frames are run again). */
    public void onResume() {
        paused = false;
    }

    /** Rendering stops (no frames are run) until onResume(). */
    public void onPause() {
        paused = true;
    }

    boolean isPaused() {
        return paused;
    }
}
