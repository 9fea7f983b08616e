/*
 * Point list that BallScene fills each frame for the aim indicator and the predicted-flight dots,
 * with one addPoint call per point.
 */
package net.sf.evlaro.android.view;

public final class PointMesh extends min3d.core.f {
	final BallScene owner;

    public PointMesh(BallScene ballScene, int maxPoints) {
        super(maxPoints, 0);
    	owner = ballScene;

        a(min3d.d.n.POINTS);
        r();
        p();
    }

    public void addPoint(float x, float y, float z, long color) {
        min3d.d.d pointColor = new min3d.d.d();
        // Unpacks ARGB: 0xFFFF0000L gives alpha 255, red 255, green 0 and blue 0, which are passed
        // on as red, green, blue, alpha.
        pointColor.d = (short)((color >> 24) & 0xFF);
        pointColor.a = (short)((color >> 16) & 0xFF);
        pointColor.b = (short)((color >> 8) & 0xFF);
        pointColor.c = (short)(color & 0xFF);

        c().a(
                x, y, z,
                1f, 0f, 0f,
                0f, 1f,
                pointColor.a, pointColor.b, pointColor.c, pointColor.d);
    }
}
