/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.d;

/** A texture coordinate (u = a, v = b). */
public class r {
    public float a;
    public float b;

    public r(float u, float v) {
        a = u;
        b = v;
    }
}
