package net.sf.evlaro.android.view;

import net.sf.evlaro.android.activity.CSActivity;

/**
 * Title screen scene. prepare always returns false, and update does nothing but return true.
 */
public final class TitleScene extends Scene {
    @Override
    public final boolean prepare() {
        return false;
    }

    @Override
    public final boolean update() {
        return true;
    }

    // Message 0 shows the title screen.
    public final void handleMessage(int msg) {
        switch(msg) {
        case 0:
            // View work is posted to CSActivity.handler rather than done here.
            CSActivity.handler.post(new ShowTitleTask(this));
            break;
        default:
            break;
        }
    }

    @Override
    public final void removeFromScene() {
    }

    /**
     * The screen code asked for: 4 stays on the title, 3 (set by the Start button) leads to player
     * select.
     */
    public long screen = 4;
}
