/*
 * Builds the aiming marker BallScene places over the predicted hit point: a red ring with outer
 * radius 1 and inner radius 0.95 in the plane y = 0, plus a cross-hair mesh of red points made in
 * the same constructor. Each 10-degree step gives an outer and an inner point, 72 in all, and
 * addQuad joins them into 36 quads.
 */
package net.sf.evlaro.android.view;

public final class CircleMesh extends min3d.core.f {
	final BallScene owner;

    public CircleMesh(BallScene ballScene) {
        super(36 * 2 * 2, 36 * 8);
    	owner = ballScene;

        float radius = 1f;

		min3d.d.d color;
		int first = a.a();
		int ndx = first;
		color = new min3d.d.d(255, 0, 0, 255);

		// Red ring: an outer and an inner vertex every 10 degrees
		for (int angle = 0; angle < 36; angle++) {
			// 0.17453292 is pi/18, so angle 9 is 90 degrees, giving x = 1 and z near 0.
			float rad = angle * 0.17453292F;
			float x = (float) Math.sin(rad) * radius;
			float z = (float) Math.cos(rad) * radius;
			min3d.d.r uv = new min3d.d.r(x, 0f);
			min3d.d.l normal = new min3d.d.l(0f, 0f, 1f);
			c().a(
					new min3d.d.l(x, 0, z),
					uv, normal, color);
			x = (float) Math.sin(rad) * radius * 0.95f;
			z = (float) Math.cos(rad) * radius * 0.95f;
			uv = new min3d.d.r(x, 0f);
			normal = new min3d.d.l(0f, 0f, 1f);
			c().a(
					new min3d.d.l(x, 0, z),
					uv, normal, color);
		}

		// Starting at first, 35 passes leave ndx at first + 70, the pair at 350 degrees, which the
		// closing quad then joins back to the pair at 0 degrees.
		for (int angle = 2; angle <= 36; angle++) {
			addQuad(ndx + 0, ndx + 1, ndx + 2, ndx + 3);
			ndx += 2;
		}
		// Close the ring back to the first vertices
		addQuad(ndx + 0, ndx + 1, first, first + 1);

		min3d.core.f crossHairs = new min3d.core.f(44, 0);
		crossHairs.a(min3d.d.n.LINES);
		crossHairs.r();
		crossHairs.p();
		float size = 0.2f;
		radius = 0.95f;
		crossHairs.c().a(
				-radius, 0, 0f,
				1f, 0f, 0f,
				0f, 1f,
				color.a, color.b, color.c, color.d);
		crossHairs.c().a(
				radius, 0f, 0f,
				1f, 0f, 0f,
				0f, 1f,
				color.a, color.b, color.c, color.d);
		crossHairs.c().a(
				0f, 0f, -radius,
				1f, 0f, 0f,
				0f, 1f,
				color.a, color.b, color.c, color.d);
		crossHairs.c().a(
				0f, 0f, radius,
				1f, 0f, 0f,
				0f, 1f,
				color.a, color.b, color.c, color.d);
		// After the four points spanning both axes from -0.95 to 0.95, j runs 0.2, 0.4, 0.6 and
		// 0.8, and each value adds ticks 0.1 across on both halves of both axes.
		for (float j = size; j < radius; j += 0.2) {
			crossHairs.c().a(
					-j, 0f, -0.05f,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
			crossHairs.c().a(
					-j, 0f, 0.05f,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
			crossHairs.c().a(
					j, 0f, -0.05f,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
			crossHairs.c().a(
					j, 0f, 0.05f,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
			crossHairs.c().a(
					-0.05f, 0f, -j,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
			crossHairs.c().a(
					0.05f, 0f, -j,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
			crossHairs.c().a(
					-0.05f, 0f, j,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
			crossHairs.c().a(
					0.05f, 0f, j,
					1f, 0f, 0f,
					0f, 1f,
					color.a, color.b, color.c, color.d);
		}
		a(crossHairs);

        h();
        p();
    }

	/**
	 * Indices are cast to short, so they must stay below 32768.
	 */
	private void addQuad(int ndx, int ndx1, int ndx2, int ndx3) {
		c.a((short) ndx, (short) ndx1, (short) ndx2);
		c.a((short) ndx1, (short) ndx3, (short) ndx2);
	}
}
