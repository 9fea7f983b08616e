/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.d;

/**
 * A light. e, f and g are its three colours (set with a(r, g, b)); c and m are settings the game
 * switches by calling them; b() applies the current settings. Nothing is lit: calls are only
 * remembered.
 */
public class j {
    public final Position c = new Position();
    public final d e = new d(0, 0, 0, 255);
    public final d f = new d();
    public final d g = new d();
    public final Mode m = new Mode();
    /** How many times b() was called. */
    public int applied;

    public void b() {
        applied++;
    }

    /** The light's position setting; j() is the only switch the game uses. */
    public static class Position {
        public boolean switched;

        public void j() {
            switched = true;
        }
    }

    /** A three-way setting: e(), g() and i() pick 0, 1 and 2. */
    public static class Mode {
        public int value;

        public void e() {
            value = 0;
        }

        public void g() {
            value = 1;
        }

        public void i() {
            value = 2;
        }
    }
}
