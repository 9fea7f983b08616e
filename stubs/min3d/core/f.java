/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.core;

import java.util.ArrayList;

import min3d.d.d;
import min3d.d.l;
import min3d.d.n;
import min3d.d.q;
import min3d.d.r;

/**
 * A mesh that can also hold child meshes. Vertices (position, uv, normal, colour), faces,
 * children, a texture, a transform and a few drawing settings are kept in plain lists and
 * fields; nothing is drawn. The sizes given to the constructor are remembered, not enforced.
 */
public class f {
    /** The vertex list (the same one c() and d() return). */
    public final Vertices a;
    /** The face list. */
    public final Faces c;

    private final ArrayList<f> children = new ArrayList<f>();
    private final Textures textures = new Textures();
    private final Colors colors;
    private final l position = new l();
    private final l rotation = new l();
    private final l scale = new l(1f, 1f, 1f);
    private boolean visible = true;
    private boolean flagB;
    private boolean switchH;
    private boolean switchK;
    private boolean switchP;
    private boolean switchR;
    private n renderType;
    private float pointSize = 1f;
    private d colour = new d();

    public f(int maxVertices, int maxFaces) {
        a = new Vertices(maxVertices);
        c = new Faces(maxFaces);
        colors = new Colors(a);
    }

    /** Position. */
    public l A() {
        return position;
    }

    /** Rotation in degrees around x, y and z. */
    public l B() {
        return rotation;
    }

    /** Scale. */
    public l C() {
        return scale;
    }

    /** The child at the index. */
    public f a(int index) {
        return children.get(index);
    }

    /** Adds a child. */
    public void a(f child) {
        children.add(child);
    }

    /** Shows or hides the mesh. */
    public void a(boolean isVisible) {
        visible = isVisible;
    }

    /** A drawing switch the game sets; only remembered. */
    public void b(Boolean value) {
        if (value != null) {
            flagB = value.booleanValue();
        }
    }

    /** Whether the mesh is shown. */
    public boolean f() {
        return visible;
    }

    /** The vertex list. */
    public Vertices c() {
        return a;
    }

    /** The vertex list (its e() marks it changed). */
    public Vertices d() {
        return a;
    }

    /** The texture slot. */
    public Textures e() {
        return textures;
    }

    /** The vertex colours. */
    public Colors u() {
        return colors;
    }

    /** Drawing switches the game turns on; the stand-in only remembers the calls. */
    public void h() {
        switchH = true;
    }

    public void k() {
        switchK = true;
    }

    public void p() {
        switchP = true;
    }

    public void r() {
        switchR = true;
    }

    /** Removes every vertex and face. */
    public void y() {
        a.clear();
        c.clear();
    }

    /** How the mesh would be drawn. */
    public void a(n type) {
        renderType = type;
    }

    /** Point size for POINTS meshes. */
    public void a(float size) {
        pointSize = size;
    }

    /** The colour of the whole mesh. */
    public void a(d meshColour) {
        colour = meshColour.copy();
    }

    /** A copy with its own vertices, faces, transform, settings and copies of the children. */
    public f J() {
        f copy = new f(a.max, c.max);
        copyInto(copy);
        return copy;
    }

    /** Copies everything of this mesh into an empty one (used by J()). */
    protected void copyInto(f copy) {
        copy.a.addAll(a);
        copy.c.addAll(c);
        for (f child : children) {
            copy.children.add(child.J());
        }
        copy.textures.texture = textures.texture;
        copy.position.a(position.a, position.b, position.c);
        copy.rotation.a(rotation.a, rotation.b, rotation.c);
        copy.scale.a(scale.a, scale.b, scale.c);
        copy.visible = visible;
        copy.flagB = flagB;
        copy.switchH = switchH;
        copy.switchK = switchK;
        copy.switchP = switchP;
        copy.switchR = switchR;
        copy.renderType = renderType;
        copy.pointSize = pointSize;
        copy.colour = colour.copy();
    }

    /** Vertices: position, uv, normal and colour lists of one length. */
    public static class Vertices {
        final int max;
        final ArrayList<l> points = new ArrayList<l>();
        final ArrayList<r> uvs = new ArrayList<r>();
        final ArrayList<l> normals = new ArrayList<l>();
        final ArrayList<d> colours = new ArrayList<d>();

        Vertices(int maxVertices) {
            max = maxVertices;
        }

        /** Number of vertices. */
        public int a() {
            return points.size();
        }

        /** Adds a vertex: position, uv, normal, colour (r, g, b, alpha); returns its index. */
        public int a(float x, float y, float z, float u, float v, float nx, float ny, float nz,
                int red, int green, int blue, int alpha) {
            return a(new l(x, y, z), new r(u, v), new l(nx, ny, nz), new d(red, green, blue, alpha));
        }

        /** Adds a vertex; returns its index. */
        public int a(l point, r uv, l normal, d colour) {
            points.add(point.copy());
            uvs.add(new r(uv.a, uv.b));
            normals.add(normal.copy());
            colours.add(colour.copy());
            return points.size() - 1;
        }

        /** Marks the vertices as changed; there is nothing to upload here. */
        public void e() {
        }

        void clear() {
            points.clear();
            uvs.clear();
            normals.clear();
            colours.clear();
        }

        void addAll(Vertices other) {
            for (int index = 0; index < other.points.size(); index++) {
                a(other.points.get(index), other.uvs.get(index), other.normals.get(index),
                        other.colours.get(index));
            }
        }
    }

    /** Faces: three vertex indices each. */
    public static class Faces {
        final int max;
        final ArrayList<short[]> faces = new ArrayList<short[]>();

        Faces(int maxFaces) {
            max = maxFaces;
        }

        /** Adds a triangle. */
        public void a(short first, short second, short third) {
            faces.add(new short[] { first, second, third });
        }

        void clear() {
            faces.clear();
        }

        void addAll(Faces other) {
            for (short[] face : other.faces) {
                faces.add(face.clone());
            }
        }
    }

    /** The colour of each vertex. */
    public static class Colors {
        private final Vertices vertices;

        Colors(Vertices owner) {
            vertices = owner;
        }

        /** A copy of the first vertex's colour. */
        public d c() {
            return vertices.colours.get(0).copy();
        }

        /** Sets the colour of the vertex at the index (a copy is kept). */
        public void a(int index, d colour) {
            vertices.colours.set(index, colour.copy());
        }
    }

    /** The mesh's texture: b(texture) replaces it. */
    public static class Textures {
        q texture;

        public void b(q newTexture) {
            texture = newTexture;
        }
    }
}
