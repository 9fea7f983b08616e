package net.sf.evlaro.android.util;

import android.opengl.GLU;
import android.opengl.Matrix;

import javax.microedition.khronos.opengles.GL10;

/**
 * スクリーン座標をオブジェクト座標に逆変換するクラス.
 */
public final class UnprojectHelper extends GLU {

    /**
     * テンポラリ データ. Dữ liệu tạm thời.
     */
    private static final float[] scratch = new float[4 * 8];

    /**
     * @param winx          スクリーンx Tọa độ.
     * @param winy          スクリーンy Tọa độ.
     * @param winz          スクリーンz Tọa độ.
     * @param modelMatrix   モデル・マトリクス.
     * @param projMatrix    投影マトリックス.
     * @param viewport      ビューポート.
     * @param objectCoord   オブジェクト座標の出力先.
     * @return 成功時 GL_TRUE, 失敗時 GL_FALSE.
     */
    public static int unproject(
            final float winx,
            final float winy,
            final float winz,
            final float[] modelMatrix,
            final float[] projMatrix,
            final int[] viewport,
            final float[] objectCoord) {
        final float[] scratch = UnprojectHelper.scratch;
        // scratch is shared by all callers. The lock keeps one call's product, inverse and vector
        // from mixing with another's.
        synchronized (scratch) {
            // 投影×モデル行列の逆行列を求める.
            Matrix.multiplyMM(scratch, 0, projMatrix, 0, modelMatrix, 0);
            if (Matrix.invertM(scratch, 16, scratch, 0) == false) {
                return GL10.GL_FALSE;
            }
            // After inversion, slots 0–3 of the product are reused for the input vector. Window
            // coordinates map to normalized ones: with viewport width 800, winx 400 gives 0.
            scratch[0] = 2 * (winx - viewport[0]) / viewport[2] - 1;
            scratch[1] = 2 * (winy - viewport[1]) / viewport[3] - 1;
            scratch[2] = 2 * winz - 1;
            scratch[3] = 1;
            Matrix.multiplyMV(objectCoord, 0, scratch, 16, scratch, 0);
            if (objectCoord[3] == 0) { // w
                return GL10.GL_FALSE;
            }
            // On success objectCoord[3] holds 1/w, not 1.
            objectCoord[3] = 1 / objectCoord[3];
            objectCoord[0] = objectCoord[0] * objectCoord[3];
            objectCoord[1] = objectCoord[1] * objectCoord[3];
            objectCoord[2] = objectCoord[2] * objectCoord[3];
            return GL10.GL_TRUE;
        }
    }
}
