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

    /**
     * The top byte of color is passed last and the low three bytes first, in order: 0xFFFF0000
     * passes 255, 0, 0, then 255.
     */
    public void addPoint(float x, float y, float z, long color) {
        min3d.d.d C = new min3d.d.d();
        C.d = (short)((color >> 24) & 0xFF);
        C.a = (short)((color >> 16) & 0xFF);
        C.b = (short)((color >> 8) & 0xFF);
        C.c = (short)(color & 0xFF);

        c().a(
                x, y, z,
                1f, 0f, 0f,
                0f, 1f,
                C.a, C.b, C.c, C.d);
    }
}
