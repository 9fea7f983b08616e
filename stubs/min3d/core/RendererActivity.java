/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import min3d.a_2;

/**
 * The activity that owns the view and the scene. There is no GL thread: after onCreate the main
 * looper runs b() once (as when the surface is created), then c() every 16 ms (once a frame)
 * until the activity is destroyed. Frames are skipped while the view is paused.
 */
public class RendererActivity extends Activity {
    /** The view that stands for the GL surface. */
    public GlView b;
    /** The scene. */
    public Stage scene;

    private final Handler frames = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            if (!b.isPaused()) {
                c();
            }
            frames.postDelayed(this, 16);
        }
    };

    private final Runnable surfaceCreated = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            b();
            frames.post(frame);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2.a(this);
        b = new GlView(this);
        scene = new Stage();
        a();
        frames.post(surfaceCreated);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        frames.removeCallbacks(surfaceCreated);
        frames.removeCallbacks(frame);
        super.onDestroy();
    }

    /** Sets the content: the view. */
    protected void a() {
        setContentView(b);
    }

    /** Runs once, before the first frame: set up the scene. */
    public void b() {
    }

    /** Runs once a frame. */
    public void c() {
    }
}
