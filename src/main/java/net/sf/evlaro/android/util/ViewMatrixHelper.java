/*
 * Builds a look-at view matrix and a perspective frustum projection from the camera of the current
 * CSActivity scene and the screen size in SceneManager. Both matrices are written into arrays the
 * caller passes in. The frustum bounds are computed first. Next comes the view matrix, from the
 * camera position and target with +z as up. Last comes the projection, from the bounds and the
 * values cam.h() and cam.j(), used as n and f.
 */
package net.sf.evlaro.android.util;

import min3d.a_2;
import min3d.d.i;
import min3d.d.l;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.view.SceneManager;

/**
 * ビュー行列と射影行列を計算するヘルパー. Tính toán ma trận của chế độ xem.
 */
public final class ViewMatrixHelper {

	/**
	 * @param mView       ビュー行列の出力先.
	 * @param projectionM 射影行列の出力先 (0, 5, 8, 9, 10, 11, 14 番目の要素のみ書き込む).
	 */
	public static void computeViewMatrices(final float[] mView, final float[] projectionM) {
		final l cameraPosition = ((CSActivity) a_2.a()).scene.b().a; // カメラ位置 Vị trí camera.
		final l lookAt = ((CSActivity) a_2.a()).scene.b().b; // 注視点.
		final i cam = ((CSActivity) a_2.a()).scene.b().d;
		// Half of cam.d() is the vertical half-extent; the horizontal one is that times
		// width/height.
		final float distance = cam.d() / 2f;
		final float sceneWindowAspectRatio =
				(float) SceneManager.screenWidth / (float) SceneManager.screenHeight;
		float left = cam.f() - distance * sceneWindowAspectRatio;
		float right = cam.f() + distance * sceneWindowAspectRatio;
		float bottom = cam.g() - distance;
		float top = cam.g() + distance;
		// On a wide screen all four bounds are divided by the aspect ratio. For example, 1920x1080
		// gives a ratio of about 1.778. With both offsets zero and a distance of 1, left/right go
		// from ±1.778 to ±1, and bottom/top go from ±1 to ±0.5625.
		if (sceneWindowAspectRatio > 1F) {
			left = left * (1F / sceneWindowAspectRatio);
			right = right * (1F / sceneWindowAspectRatio);
			top = top * (1F / sceneWindowAspectRatio);
			bottom = bottom * (1F / sceneWindowAspectRatio);
		}
		// ビュー行列
		final float buff[] = mView;
		final float eyeX = cameraPosition.a;
		final float eyeY = cameraPosition.b;
		final float eyeZ = cameraPosition.c;
		final float lookX = lookAt.a;
		final float lookY = lookAt.b;
		final float lookZ = lookAt.c;
		final l d = new l(lookX - eyeX, lookY - eyeY, lookZ - eyeZ);
		d.a();
		final l up = new l(0f, 0f, 1f);
		final l s = l.b(d, up);
		s.a();
		final l u = l.b(s, d);
		// Column-major layout, element [column*4 + row]: rows 0, 1 and 2 of the rotation hold s, u
		// and -d.
		buff[0] = s.a;
		buff[1] = u.a;
		buff[2] = -d.a;
		buff[3] = 0f;
		buff[4] = s.b;
		buff[5] = u.b;
		buff[6] = -d.b;
		buff[7] = 0f;
		buff[8] = s.c;
		buff[9] = u.c;
		buff[10] = -d.c;
		buff[11] = 0f;
		buff[12] = 0f;
		buff[13] = 0f;
		buff[14] = 0f;
		buff[15] = 1f;
		// The translation column becomes each of the three rotation rows dotted with the negated
		// eye position.
		buff[12] = buff[0] * -eyeX + buff[4] * -eyeY + buff[8] * -eyeZ + buff[12];
		buff[13] = buff[1] * -eyeX + buff[5] * -eyeY + buff[9] * -eyeZ + buff[13];
		buff[14] = buff[2] * -eyeX + buff[6] * -eyeY + buff[10] * -eyeZ + buff[14];
		// Stays 1, because elements 3, 7 and 11 are zero.
		buff[15] = -eyeX * buff[3] + -eyeY * buff[7] + -eyeZ * buff[11] + buff[15];
		// 射影行列
		final float n = cam.h();
		final float f = cam.j();
		final float height = top - bottom;
		final float width = right - left;
		final float m[] = projectionM;
		// m[0] and m[5] scale by 2n over the width and height. m[8] and m[9] shift for an
		// off-centre window. m[10] and m[14] map depth from n to f, and m[11] = -1 moves -z into
		// w.
		m[0] = 2f * n / width;
		m[5] = 2f * n / height;
		m[8] = (right + left) / width;
		m[9] = (bottom + top) / height;
		m[10] = -(f + n) / (f - n);
		m[11] = -1f;
		m[14] = -(2f * f * n) / (f - n);
	}

}
