/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.d;

/** A colour: a, b, c are red, green, blue and d is alpha, each 0..255. */
public class d {
    public short a = 255;
    public short b = 255;
    public short c = 255;
    public short d = 255;

    /** Opaque white. */
    public d() {
    }

    public d(int red, int green, int blue, int alpha) {
        a = (short) red;
        b = (short) green;
        c = (short) blue;
        d = (short) alpha;
    }

    /** Sets red, green and blue; alpha is kept. */
    public void a(int red, int green, int blue) {
        a = (short) red;
        b = (short) green;
        c = (short) blue;
    }

    /** A new colour with the same values. */
    public d copy() {
        return new d(a, b, c, d);
    }
}
