/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.d;

/**
 * The camera frustum. e(), i() and k() put back plain defaults: a view 1 unit across centred
 * on the axis, near plane 1, far plane 100.
 */
public class i {
    private float size = 1f;
    private float horizontalCentre = 0f;
    private float verticalCentre = 0f;
    private float near = 1f;
    private float far = 100f;

    /** Default size and centre. */
    public void e() {
        size = 1f;
        horizontalCentre = 0f;
        verticalCentre = 0f;
    }

    /** Default near plane. */
    public void i() {
        near = 1f;
    }

    /** Default far plane. */
    public void k() {
        far = 100f;
    }

    /** Size of the view at the near plane. */
    public float d() {
        return size;
    }

    /** Horizontal centre. */
    public float f() {
        return horizontalCentre;
    }

    /** Vertical centre. */
    public float g() {
        return verticalCentre;
    }

    /** Near plane distance. */
    public float h() {
        return near;
    }

    /** Far plane distance. */
    public float j() {
        return far;
    }
}
