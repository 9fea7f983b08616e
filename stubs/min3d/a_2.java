/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;

/** Shared state: the running activity and the texture registry. */
public class a_2 {
    private static volatile Context context;
    private static final Textures textures = new Textures();

    /** The running activity (set by RendererActivity.onCreate). */
    public static Context a() {
        return context;
    }

    /** Sets the running activity. */
    public static void a(Context running) {
        context = running;
    }

    /** The texture registry. */
    public static Textures c() {
        return textures;
    }

    /** Registered texture names; the bitmaps themselves are not kept. */
    public static class Textures {
        private final HashSet<String> names = new HashSet<String>();

        /** Whether a texture of that name is registered. */
        public synchronized boolean d(String name) {
            return names.contains(name);
        }

        /** Registers a texture under the name (the bitmap may be recycled afterwards). */
        public synchronized void a(Bitmap bitmap, String name, boolean generateMipmap) {
            names.add(name);
        }

        /** Drops the texture of that name. */
        public synchronized void a(String name) {
            names.remove(name);
        }
    }
}
