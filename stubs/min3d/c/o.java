/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.c;

import android.content.res.Resources;

/** Makes model loaders. */
public class o {
    /**
     * A loader for the resource named like "net.sf.evlaro.android:raw/name". The file is read by
     * the loader's d(); a name that does not exist fails there with Resources.NotFoundException.
     */
    public static f a(p type, Resources resources, String resourceName) {
        int id = resources.getIdentifier(resourceName, null, null);
        if (type == p.MD2) {
            return new Md2Loader(resources, id);
        }
        return new ObjLoader(resources, id);
    }
}
