/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d.c;

import android.content.res.Resources;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import min3d.d.d;
import min3d.d.l;
import min3d.d.r;

/**
 * Quake 2 MD2 loader (little-endian): a header of 17 int32, texture coordinates, triangles and
 * frames of packed vertices (byte * scale + translate). The mesh has one vertex per model vertex,
 * placed as in the first frame, and one face per triangle.
 */
final class Md2Loader extends f {
    private static final int IDENT = 'I' | ('D' << 8) | ('P' << 16) | ('2' << 24);

    private float[][] frames;
    private float[] uvs;
    private short[] triangles;
    private int vertexCount;
    private boolean parsed;

    Md2Loader(Resources resources, int id) {
        super(resources, id);
    }

    @Override
    public void d() {
        ByteBuffer data = ByteBuffer.wrap(read()).order(ByteOrder.LITTLE_ENDIAN);
        int[] header = new int[17];
        for (int k = 0; k < 17 && data.capacity() >= 68; k++) {
            header[k] = data.getInt(k * 4);
        }
        if (header[0] != IDENT) {
            throw new IllegalArgumentException("not an MD2 model (ident is not IDP2)");
        }
        int skinWidth = Math.max(1, header[2]);
        int skinHeight = Math.max(1, header[3]);
        int frameSize = header[4];
        vertexCount = header[6];
        int stCount = header[7];
        int triangleCount = header[8];
        int frameCount = header[10];
        int stOffset = header[12];
        int triangleOffset = header[13];
        int frameOffset = header[14];

        float[] st = new float[stCount * 2];
        for (int k = 0; k < stCount; k++) {
            st[k * 2] = data.getShort(stOffset + k * 4) / (float) skinWidth;
            st[k * 2 + 1] = data.getShort(stOffset + k * 4 + 2) / (float) skinHeight;
        }

        // each triangle: three vertex indices, then three texture coordinate indices
        triangles = new short[triangleCount * 3];
        uvs = new float[vertexCount * 2];
        for (int k = 0; k < triangleCount; k++) {
            int at = triangleOffset + k * 12;
            for (int corner = 0; corner < 3; corner++) {
                short vertex = data.getShort(at + corner * 2);
                int uv = data.getShort(at + 6 + corner * 2);
                triangles[k * 3 + corner] = vertex;
                uvs[vertex * 2] = st[uv * 2];
                uvs[vertex * 2 + 1] = st[uv * 2 + 1];
            }
        }

        frames = new float[frameCount][vertexCount * 3];
        for (int k = 0; k < frameCount; k++) {
            int at = frameOffset + k * frameSize;
            float[] scale = { data.getFloat(at), data.getFloat(at + 4), data.getFloat(at + 8) };
            float[] move = { data.getFloat(at + 12), data.getFloat(at + 16), data.getFloat(at + 20) };
            int vertices = at + 40; // after scale, translate and the 16-byte name
            for (int v = 0; v < vertexCount; v++) {
                for (int axis = 0; axis < 3; axis++) {
                    int packed = data.get(vertices + v * 4 + axis) & 0xFF;
                    frames[k][v * 3 + axis] = packed * scale[axis] + move[axis];
                }
            }
        }
        parsed = true;
    }

    /** The same as c(): an animated mesh. */
    @Override
    public min3d.a.a b() {
        return c();
    }

    @Override
    public min3d.a.a c() {
        requireParsed(parsed);
        min3d.a.a mesh = new min3d.a.a(vertexCount, triangles.length / 3, frames.length);
        float[] first = frames.length > 0 ? frames[0] : new float[vertexCount * 3];
        for (int v = 0; v < vertexCount; v++) {
            mesh.c().a(new l(first[v * 3], first[v * 3 + 1], first[v * 3 + 2]),
                    new r(uvs[v * 2], uvs[v * 2 + 1]), new l(0f, 0f, 1f), new d(255, 255, 255, 255));
        }
        for (int k = 0; k < triangles.length; k += 3) {
            mesh.c.a(triangles[k], triangles[k + 1], triangles[k + 2]);
        }
        return mesh;
    }
}
