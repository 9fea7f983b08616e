/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.c;

/** Model file formats. */
public enum p {
    /** Wavefront OBJ text. */
    OBJ,
    /** Quake 2 MD2 binary. */
    MD2
}
