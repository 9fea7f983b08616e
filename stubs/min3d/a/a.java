/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.a;

import min3d.core.f;

/**
 * An animated mesh (from an MD2 file). Its vertices are those of the first frame; a(frame) only
 * chooses the current frame number.
 */
public class a extends f {
    private final int maxVertices;
    private final int maxFaces;
    private final int frameCount;
    private int frame;

    public a(int maxVertices, int maxFaces, int frameCount) {
        super(maxVertices, maxFaces);
        this.maxVertices = maxVertices;
        this.maxFaces = maxFaces;
        this.frameCount = frameCount;
    }

    /** Sets the current frame, kept within 0 .. frames - 1; returns this mesh. */
    @Override
    public f a(int newFrame) {
        frame = Math.max(0, Math.min(newFrame, frameCount - 1));
        return this;
    }

    /** A separate copy of this animated mesh. */
    public a b() {
        return J();
    }

    @Override
    public a J() {
        a copy = new a(maxVertices, maxFaces, frameCount);
        copyInto(copy);
        copy.frame = frame;
        return copy;
    }
}
