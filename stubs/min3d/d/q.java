/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.d;

/** A reference to a texture by its registered name. */
public class q {
    public final String name;

    public q(String textureName) {
        name = textureName;
    }
}
