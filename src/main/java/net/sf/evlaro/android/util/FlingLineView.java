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
    private Path grayPath, whitePath;

    /**
     * タッチ時刻 Thời gian chạm màn hình.
     */
    public long touchTime = 0;

    /**
     * Sơn, tô màu.
     */
    public final Paint whitePaint, grayPaint;

    /**
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public FlingLineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.whitePath = new Path();
        this.grayPath = new Path();
        this.whitePaint = new Paint();
        this.whitePaint.setColor(0xFFFF_FFFF);
        this.whitePaint.setStyle(Paint.Style.STROKE);
        this.whitePaint.setStrokeJoin(Paint.Join.ROUND);
        this.whitePaint.setStrokeCap(Paint.Cap.ROUND);
        this.whitePaint.setStrokeWidth(2);
        this.grayPaint = new Paint();
        this.grayPaint.setColor(0xFFCCCCCC); // Light gray.
        this.grayPaint.setStyle(Paint.Style.STROKE);
        this.grayPaint.setStrokeJoin(Paint.Join.ROUND);
        this.grayPaint.setStrokeCap(Paint.Cap.ROUND);
        this.grayPaint.setStrokeWidth(1);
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
        this.whitePath.reset();
        this.grayPath.reset();
        this.whitePath.moveTo(x, y);
        this.grayPath.moveTo(x, y);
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
            this.whitePath.lineTo(x, y);
            // moveTo keeps the gray path's pen at the finger, so a later gray segment does not
            // bridge the stretch drawn in white.
            this.grayPath.moveTo(x, y);
        } else {
            // extend the light gray line only.
            this.grayPath.lineTo(x, y);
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
            this.whitePaint.setAlpha(alpha);
            this.grayPaint.setAlpha(alpha);
            canvas.drawPath(this.whitePath, this.whitePaint);
            canvas.drawPath(this.grayPath, this.grayPaint);
        } else {
            // After 500 ms both paths are cleared and touchTime is zeroed, so later draws stay in
            // this branch until the next touch.
            this.whitePath.reset();
            this.grayPath.reset();
            this.touchTime = 0;
        }
    }

}
