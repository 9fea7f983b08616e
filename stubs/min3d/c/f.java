/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.c;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A model loader: d() reads and parses the file, b() builds the mesh from it. */
public abstract class f {
    private final Resources resources;
    private final int id;

    protected f(Resources resources, int id) {
        this.resources = resources;
        this.id = id;
    }

    /** Reads and parses the file. */
    public abstract void d();

    /** A new mesh built from the parsed file (d() must have run). */
    public abstract min3d.core.f b();

    /** A new animated mesh built from the parsed file (MD2 loaders only). */
    public abstract min3d.a.a c();

    /** The whole resource as bytes. */
    byte[] read() {
        InputStream in = resources.openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("cannot read model resource " + id, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    void requireParsed(boolean parsed) {
        if (!parsed) {
            throw new IllegalStateException("d() has not parsed the model yet");
        }
    }
}
