/* Stand-in for the min3d renderer library (not available): only the members this game calls; draws nothing. */
package min3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmap helper. */
public class b_2 {
    /**
     * Decodes a drawable resource. If it cannot be decoded as a bitmap (for example an XML
     * drawable) a 1 x 1 bitmap is returned, so the result is never null.
     */
    public static Bitmap a(Context context, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }
}
