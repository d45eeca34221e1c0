/*
 * Draws a three-point stroked line (two side points and a middle point) in a narrow, full-height
 * column centred horizontally, and can glide it up or down. While animating is set, each onDraw
 * works out a decelerating position from startY to targetY over duration ms. It moves leftPoint,
 * rightPoint and midPoint to that position, mirrors them into the path points measured up from
 * RootView.screenHeight, and invalidates until the move ends. Callers must assign path, the path
 * points and the animation fields before setting animating.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

public final class ArrowTrailView extends View {
    int strokeWidth = DisplayUtils.dp(8);
    int width = DisplayUtils.dp(44);
    Path path;
    Point pathStart;
    Point pathMiddle;
    Point pathEnd;
    Paint paint;
    boolean animating = false;
    /**
     * Vertical gap between the middle point and the two side points. It starts at baseOffset,
     * which is zero.
     */
    int offsetY;
    long startTime;
    long elapsed = 0;
    int startY;
    int targetY;
    int duration;
    Point leftPoint;
    Point rightPoint;
    Point midPoint;
    int baseOffset = DisplayUtils.dp(0);

    public ArrowTrailView(Context context) {
        super(context);

        offsetY = baseOffset;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.FILL_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0x80B4EEFF);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Any exception, such as path or a path point not yet assigned, ends the frame with
        // nothing more drawn.
        try {
            path.reset();
            path.moveTo(pathStart.x, pathStart.y);
            path.lineTo(pathMiddle.x, pathMiddle.y);
            path.lineTo(pathEnd.x, pathEnd.y);
            // The path is drawn before the update below, so each frame shows the position worked
            // out on the previous frame.
            canvas.drawPath(path, paint);
            if (animating) {
                elapsed = System.currentTimeMillis() - startTime;
                // 匀减速运动：duration 毫秒内从 startY 移到 targetY，之后停在 targetY
                float position;
                int yOffset = (targetY - startY);
                if (elapsed >= 0) {
                    // The deceleration is chosen so that covering d = targetY - startY takes
                    // exactly duration ms and ends at zero speed: a = 2d/T² and start speed 2d/T.
                    // The long product keeps T² from overflowing int, and duration must be
                    // positive.
                    float acceleration = 2f * yOffset / (duration * (long) duration);
                    float initialSpeed = duration * acceleration;
                    if (elapsed <= duration) {
                        // Example: startY 0, targetY 100 and duration 200 give a = 0.005 and speed
                        // 1. At 100 ms the position is 100 - 0.005*100*50 = 75, and at 200 ms it
                        // is 100. elapsed >> 1 halves the time as a whole number, so odd times
                        // land slightly off.
                        position = elapsed * initialSpeed + startY - elapsed * acceleration * (elapsed >> 1);
                    } else {
                        position = targetY;
                    }
                } else {
                    // A startTime in the future holds the line at startY.
                    position = startY;
                }
                int y = (int) position;
                if (leftPoint != null && rightPoint != null && midPoint != null) {
                    // Side points sit offsetY below the middle in these bottom-up values, so after
                    // mirroring they are offsetY pixels lower on screen than the middle.
                    leftPoint.set(leftPoint.x, y - offsetY);
                    rightPoint.set(rightPoint.x, y - offsetY);
                    midPoint.set(midPoint.x, y);
                    if (pathStart != null && pathEnd != null && pathMiddle != null) {
                        // Subtracting from RootView.screenHeight turns bottom-up values into
                        // canvas y, so a larger y moves the line up the screen.
                        pathStart.set(leftPoint.x, RootView.screenHeight - leftPoint.y);
                        pathEnd.set(rightPoint.x, RootView.screenHeight - rightPoint.y);
                        pathMiddle.set(midPoint.x, RootView.screenHeight - midPoint.y);
                    }
                }
                // The invalidate below still runs after this, so the final position at targetY
                // gets drawn on the next frame.
                if (elapsed > duration) {
                    animating = false;
                }
                invalidate();
            }
        } catch (Exception e) {
        }
    }
}
