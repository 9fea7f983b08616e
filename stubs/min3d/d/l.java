/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.d;

/** A 3D vector (x = a, y = b, z = c). */
public class l {
    public float a;
    public float b;
    public float c;

    public l() {
    }

    public l(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
    }

    /** Sets x, y and z. */
    public void a(float x, float y, float z) {
        a = x;
        b = y;
        c = z;
    }

    /** Scales this vector to length 1; a zero vector is left as it is. */
    public void a() {
        float length = (float) Math.sqrt(a * a + b * b + c * c);
        if (length != 0f) {
            a /= length;
            b /= length;
            c /= length;
        }
    }

    /** The cross product first × second, as a new vector. */
    public static l b(l first, l second) {
        return new l(first.b * second.c - first.c * second.b,
                first.c * second.a - first.a * second.c,
                first.a * second.b - first.b * second.a);
    }

    /** A new vector with the same values. */
    public l copy() {
        return new l(a, b, c);
    }
}
