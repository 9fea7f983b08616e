/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.core;

import java.util.ArrayList;

import min3d.d.i;
import min3d.d.j;
import min3d.d.l;

/** The scene: the meshes to draw, the camera and the lights. Nothing is drawn. */
public class Stage {
    private final ArrayList<f> children = new ArrayList<f>();
    private final Camera camera = new Camera();
    private final Lights lights = new Lights();

    /** Adds a mesh; a mesh already in the scene is not added twice. */
    public synchronized void a(f mesh) {
        if (!children.contains(mesh)) {
            children.add(mesh);
        }
    }

    /** Removes a mesh (nothing happens if it is not in the scene). */
    public synchronized void b(f mesh) {
        children.remove(mesh);
    }

    /** The camera. */
    public Camera b() {
        return camera;
    }

    /** The lights. */
    public Lights d() {
        return lights;
    }

    /** Camera: a position, b target, c up, d frustum. */
    public static class Camera {
        public final l a = new l(0f, 0f, 5f);
        public final l b = new l(0f, 0f, 0f);
        public final l c = new l(0f, 1f, 0f);
        public final i d = new i();
    }

    /** The list of lights. */
    public static class Lights {
        private final ArrayList<j> list = new ArrayList<j>();

        /** Adds a light. */
        public synchronized void a(j light) {
            list.add(light);
        }
    }
}
