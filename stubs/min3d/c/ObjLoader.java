/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.c;

import android.content.res.Resources;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import min3d.d.d;
import min3d.d.l;
import min3d.d.r;

/**
 * Wavefront OBJ loader. "o name" starts an object; each object becomes one child of the mesh b()
 * returns. A child gets the vertices its faces use (one per distinct v/vt/vn corner), or, if it
 * has no faces, the v lines that follow its "o". Polygons are split into triangles. Vertex
 * colours are white. Other lines are ignored.
 */
final class ObjLoader extends f {
    private final ArrayList<float[]> points = new ArrayList<float[]>();
    private final ArrayList<float[]> uvs = new ArrayList<float[]>();
    private final ArrayList<float[]> normals = new ArrayList<float[]>();
    private final ArrayList<Part> parts = new ArrayList<Part>();
    private boolean parsed;

    /** One object of the file: its faces (corners as {v, vt, vn}, -1 when absent). */
    private static final class Part {
        final ArrayList<int[][]> faces = new ArrayList<int[][]>();
        final int firstPoint;
        int endPoint;

        Part(int firstPoint) {
            this.firstPoint = firstPoint;
            this.endPoint = firstPoint;
        }
    }

    ObjLoader(Resources resources, int id) {
        super(resources, id);
    }

    @Override
    public void d() {
        points.clear();
        uvs.clear();
        normals.clear();
        parts.clear();
        String text = new String(read(), StandardCharsets.UTF_8);
        Part part = null;
        Part unnamed = null;
        for (String line : text.split("\r?\n|\r")) {
            String[] words = line.trim().split("\\s+");
            String kind = words[0];
            if (kind.equals("o")) {
                part = new Part(points.size());
                parts.add(part);
                continue;
            }
            if (part == null && (kind.equals("v") || kind.equals("f"))) {
                // lines before the first "o" belong to an object without a name
                part = unnamed = new Part(points.size());
                parts.add(part);
            }
            if (kind.equals("v")) {
                points.add(floats(words, 3));
                part.endPoint = points.size();
            } else if (kind.equals("vt")) {
                uvs.add(floats(words, 2));
            } else if (kind.equals("vn")) {
                normals.add(floats(words, 3));
            } else if (kind.equals("f")) {
                int[][] corners = new int[words.length - 1][];
                for (int k = 1; k < words.length; k++) {
                    corners[k - 1] = corner(words[k]);
                }
                part.faces.add(corners);
            }
        }
        // vertices listed before the first "o" are not an object of their own
        if (unnamed != null && unnamed.faces.isEmpty() && parts.size() > 1) {
            parts.remove(unnamed);
        }
        parsed = true;
    }

    @Override
    public min3d.core.f b() {
        requireParsed(parsed);
        min3d.core.f container = new min3d.core.f(0, 0);
        for (Part part : parts) {
            container.a(build(part));
        }
        return container;
    }

    @Override
    public min3d.a.a c() {
        throw new UnsupportedOperationException("an OBJ model is not animated");
    }

    private min3d.core.f build(Part part) {
        int faceCount = 0;
        for (int[][] face : part.faces) {
            faceCount += Math.max(0, face.length - 2);
        }
        int pointCount = part.faces.isEmpty() ? part.endPoint - part.firstPoint : faceCount * 3;
        min3d.core.f child = new min3d.core.f(pointCount, faceCount);
        if (part.faces.isEmpty()) {
            for (int index = part.firstPoint; index < part.endPoint; index++) {
                add(child, new int[] { index, -1, -1 });
            }
            return child;
        }
        HashMap<String, Integer> known = new HashMap<String, Integer>();
        for (int[][] face : part.faces) {
            short[] indices = new short[face.length];
            for (int k = 0; k < face.length; k++) {
                String key = face[k][0] + "/" + face[k][1] + "/" + face[k][2];
                Integer index = known.get(key);
                if (index == null) {
                    index = add(child, face[k]);
                    known.put(key, index);
                }
                indices[k] = (short) index.intValue();
            }
            for (int k = 2; k < indices.length; k++) {
                child.c.a(indices[0], indices[k - 1], indices[k]);
            }
        }
        return child;
    }

    private int add(min3d.core.f child, int[] corner) {
        float[] point = points.get(corner[0]);
        float[] uv = corner[1] >= 0 ? uvs.get(corner[1]) : new float[2];
        float[] normal = corner[2] >= 0 ? normals.get(corner[2]) : new float[] { 0f, 0f, 1f };
        return child.c().a(new l(point[0], point[1], point[2]), new r(uv[0], uv[1]),
                new l(normal[0], normal[1], normal[2]), new d(255, 255, 255, 255));
    }

    /** "i", "i/t", "i//n" or "i/t/n" as 0-based {v, vt, vn}; negative numbers count from the end. */
    private int[] corner(String word) {
        String[] numbers = word.split("/", -1);
        int[] result = { -1, -1, -1 };
        int[] sizes = { points.size(), uvs.size(), normals.size() };
        for (int k = 0; k < 3 && k < numbers.length; k++) {
            if (!numbers[k].isEmpty()) {
                int number = Integer.parseInt(numbers[k]);
                result[k] = number < 0 ? sizes[k] + number : number - 1;
            }
        }
        return result;
    }

    private static float[] floats(String[] words, int count) {
        float[] values = new float[count];
        for (int k = 0; k < count && k + 1 < words.length; k++) {
            values[k] = Float.parseFloat(words[k + 1]);
        }
        return values;
    }
}
