package net.sf.evlaro.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.physics.Physics;

/**
 * タッチ時に線を描画するビュー. Vẽ đường khi chạm vào màn hình.
 */
public class FlingLineView extends View {
    /**
     * タッチ軌跡.
     */
    private Path mPath2, mPath1;

    /**
     * タッチ時刻 Thời gian chạm màn hình.
     */
    public long touchTime = 0;

    /**
     * Sơn, tô màu.
     */
    public final Paint mPaint1, mPaint2;

    /**
     * @param c コンテキスト
     * @param a 属性セット
     */
    public FlingLineView(final Context c, final AttributeSet a) {
        super(c, a);
        this.mPath1 = new Path();
        this.mPath2 = new Path();
        this.mPaint1 = new Paint();
        this.mPaint1.setColor(0xFFFF_FFFF);
        this.mPaint1.setStyle(Paint.Style.STROKE);
        this.mPaint1.setStrokeJoin(Paint.Join.ROUND);
        this.mPaint1.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint1.setStrokeWidth(2);
        this.mPaint2 = new Paint();
        this.mPaint2.setColor(0xFFCCCCCC); // Light gray.
        this.mPaint2.setStyle(Paint.Style.STROKE);
        this.mPaint2.setStrokeJoin(Paint.Join.ROUND);
        this.mPaint2.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint2.setStrokeWidth(1);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Coordinates are truncated to whole pixels before being widened back to float.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.touchStart(x, y);
                this.invalidate();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                this.touchMove(x, y);
                this.invalidate();
            }
            break;
            case MotionEvent.ACTION_UP: {
                this.touchUp();
                this.invalidate();
            }
            break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the MOVE and UP events of
        // the gesture coming to this view.
        return true;
    }

    /**
     * タッチ時の処理 Xử lý khi chạm màn hình.
     *
     * @param x X座標 vị trí
     * @param y Y vị trí
     */
    private void touchStart(final float x, final float y) {
        // Both paths restart at the touch point, which drops the previous trail.
        this.touchTime = System.currentTimeMillis();
        this.mPath1.reset();
        this.mPath2.reset();
        this.mPath1.moveTo(x, y);
        this.mPath2.moveTo(x, y);
    }

    /**
     * 移動時の処理 Khi di chuyển Xử lý.
     *
     * @param x X vị trí
     * @param y Y vị trí
     */
    private void touchMove(final float x, final float y) {
        this.touchTime = System.currentTimeMillis();
        // With no player, neither path changes, so the next segment starts from the last recorded
        // point.
        if (GameContext.player == null) {
            // nothing to check against yet
        } else if (GameContext.player.canHit(Physics.engine) || GameContext.player.canSwing(Physics.engine)) {
            // extend the drawn white line.
            this.mPath1.lineTo(x, y);
            // moveTo keeps the gray path's pen at the finger, so a later gray segment does not
            // bridge the stretch drawn in white.
            this.mPath2.moveTo(x, y);
        } else {
            // extend the light gray line only.
            this.mPath2.lineTo(x, y);
        }
    }

    /**
     * タッチ終了時の処理 Khi kết thúc chạm màn hình Xử lý.
     */
    private void touchUp() {
        this.touchTime = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final long delta = System.currentTimeMillis() - this.touchTime;
        if (delta < 500) {
            /*
             * Fade the trail out over 500 ms.
             */
            final int alpha = (int) ((500 - delta) * 200 / 500);
            this.mPaint1.setAlpha(alpha);
            this.mPaint2.setAlpha(alpha);
            canvas.drawPath(this.mPath1, this.mPaint1);
            canvas.drawPath(this.mPath2, this.mPaint2);
        } else {
            // After 500 ms both paths are cleared and touchTime is zeroed, so later draws stay in
            // this branch until the next touch.
            this.mPath1.reset();
            this.mPath2.reset();
            this.touchTime = 0;
        }
    }

}
