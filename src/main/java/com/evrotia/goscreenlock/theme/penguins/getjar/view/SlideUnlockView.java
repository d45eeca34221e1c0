/*
 * Draws a dim slide-to-unlock caption with a bright band sweeping left to right across it,
 * redrawing every frame while RootView.resumed is true. The band is a square three units wide,
 * moved at a speed that falls to zero after duration ms. At that point it jumps back to the left
 * edge and the motion starts again.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

public final class SlideUnlockView extends View {
    /**
     * Base size: it is the text size, and the view measures 14 × 3 units and the band 3 × 3 units.
     */
    final int unit = DisplayUtils.dp(20);
    final int dimColor = Color.argb(100, 255, 255, 255);
    final int duration = 2400; // 闪亮块每轮移动的时间（毫秒）
    PorterDuffXfermode xfermode = null;
    long lastFrameTime = 0; // 上次绘制的时间
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF shimmerRect;
    private float velocity; // 速度
    private float initialVelocity; // 初始速度
    private float acceleration; // 加速度

    private String slideText; // 滑动解锁文字

    public SlideUnlockView(Context context) {
        super(context);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(unit);
        paint.setStyle(Paint.Style.FILL);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        shimmerRect = new RectF(0, 0, unit * 3, unit * 3);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(unit * 14, unit * 3);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = DisplayUtils.dp(30);
        setLayoutParams(params);

        // 匀减速运动，duration 毫秒后速度减为 0
        acceleration = -(float) (params.width << 1) / duration / duration;
        initialVelocity = -acceleration * duration;

        velocity = initialVelocity;
        slideText = context.getResources().getString(R.string.slideunlock);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // The first frame measures zero elapsed time, so the band does not jump.
        if (lastFrameTime == 0) {
            lastFrameTime = System.currentTimeMillis();
        }
        long elapsed = System.currentTimeMillis() - lastFrameTime;
        lastFrameTime = System.currentTimeMillis();

        // Speed is updated before moving, one step per frame using the real time since the last
        // frame, so slow frames take larger steps.
        velocity += acceleration * elapsed;
        shimmerRect.offset(elapsed * velocity, 0);

        // Speed reaches zero at about duration ms, after the band has crossed the width. The band
        // then returns to x = 0 and the timer restarts.
        if (velocity <= 0) {
            shimmerRect.offset(-shimmerRect.left, 0);
            // 重新开始
            lastFrameTime = System.currentTimeMillis();
            velocity = initialVelocity;
        }
        paint.setColor(dimColor);
        canvas.drawText(slideText, getWidth() >> 1,
                (getHeight() >> 1) + (paint.getTextSize() / 2), paint);

        // The band region gets its own layer. Bright text is drawn first, then the band rectangle
        // with DST_IN keeps only the text pixels inside the band, and restoring blends that slice
        // over the dim text. The one-pixel margin keeps the band's edges inside the layer.
        int saveCount = canvas.saveLayer(shimmerRect.left - 1, shimmerRect.top - 1, shimmerRect.right + 1, shimmerRect.bottom + 1, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawText(slideText, getWidth() >> 1,
                (getHeight() >> 1) + (paint.getTextSize() / 2), paint);
        paint.setXfermode(xfermode);
        canvas.drawRect(shimmerRect, paint);

        canvas.restoreToCount(saveCount);
        // The paint is shared with the dim pass, so the transfer mode must be cleared before the
        // next frame.
        paint.setXfermode(null);

        if (RootView.resumed) {
            invalidate();
        }
    }
}
