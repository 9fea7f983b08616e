/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.d;

/** How a mesh would be drawn. */
public enum n {
    POINTS,
    LINES
}
