/*
 * Draws a stroke from startPoint through midPoint to endPoint, with the ends raised bendDepth
 * above baseY so the line forms a shallow V. animateTo starts an ease-out from the current depth
 * toward expandedDepth or 0. Each onDraw advances that ease and invalidates until the duration has
 * passed. While CameraSlideLayout.animState is 0, the stroke is lifted by a clip offset derived
 * from the parent's top.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

/**
 * Draws a three-point stroke whose dip eases between depths over time.
 */
public final class StretchLineView extends View {
	Paint paint;
	Path path;
	Point startPoint, endPoint, midPoint;
	/**
	 * baseY is the Y of the dip's point, and startDepth is the depth when the current animation
	 * began.
	 */
	int baseY, startDepth;
	ScreenInfoLayout parentContent;
    int strokeWidth = DisplayUtils.dp(8);
    int fullLength = DisplayUtils.dp(44);
    int expandedDepth = DisplayUtils.dp(3);
    /**
     * The current depth of the ends above baseY; the line starts flat.
     */
    int bendDepth = DisplayUtils.dp(0);
    int duration;
	boolean animating = false, expanding = true;
	long startTime, elapsed = 0;
	
	public StretchLineView(Context context, ScreenInfoLayout parent) {
		super(context);
		parentContent = parent;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setColor(0xffb4eeff);
	}
	/**
	 * Eases from v0 to v1 over t ms using a = 2(v1 - v0) / t², giving v0 + a*t*time -
	 * a*time*(time/2), which reaches v1 at time t. With v0 0, v1 6, t 200 and time 100, a is
	 * 0.0003 and the value is 6 - 1.5 = 4.5, three quarters done at half time. A negative time
	 * gives v0, and a time past t gives v1.
	 */
	private static float easeOut(float v0, float v1, long t, long time) {
		if (time < 0) {
			return v0;
		}
		final float a = (v1 - v0)*2/(t*t);
		
		if (time > t) {
			return v1; 
		}
		return a*t*time + v0 - a*time*(time >> 1);
	}
	
	
	public final void animateTo(int duration, boolean expand) {
		this.duration = duration;
		expanding = expand;
		startTime = System.currentTimeMillis();
		// Capturing the current depth lets a new animation start from wherever the last one
		// stopped.
		startDepth = bendDepth;
		animating = true;
		invalidate();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// path and the three points are read without being created here, so they must be assigned
		// before the first draw. Any exception ends that frame's drawing.
		try {

		
		if (parentContent != null) {
			// clipline is top + 2*baseY - screenHeight. With screenHeight 1200, baseY 100 and top
			// 1100, it is 100, so the dip is drawn at Y 0.
			int clipline = parentContent.getTop() + baseY - (RootView.screenHeight - baseY);
			if (clipline > 0 && CameraSlideLayout.animState == 0) {
				startPoint.set(startPoint.x, baseY - bendDepth - clipline);
				endPoint.set(endPoint.x, baseY - bendDepth - clipline);
				midPoint.set(midPoint.x, baseY - clipline);
			} else {
				startPoint.set(startPoint.x, baseY - bendDepth);
				endPoint.set(endPoint.x, baseY - bendDepth);
				midPoint.set(midPoint.x, baseY);
			}
		}
		
		path.reset();
		path.moveTo(startPoint.x, startPoint.y);
		path.lineTo(midPoint.x, midPoint.y);
		path.lineTo(endPoint.x, endPoint.y);
		canvas.drawPath(path, paint);
		
		if (animating) {
			elapsed = System.currentTimeMillis() - startTime;
			if (expanding) {
				// Expanding settles at expandedDepth; collapsing settles at 0.
				bendDepth = (int) easeOut(startDepth, expandedDepth, duration, elapsed);
			} else {
				bendDepth = (int) easeOut(startDepth, 0, duration, elapsed);
			}
			
			// Places the points at the newly stepped depth.
			if (startPoint != null && endPoint != null && midPoint != null) {
			    startPoint.set(startPoint.x, baseY - bendDepth);
			    endPoint.set(endPoint.x, baseY - bendDepth);
			    midPoint.set(midPoint.x, baseY);
			}
			// Stops once the duration has passed; the step past it has already set the final depth
			// through easeOut.
			if (elapsed > duration) {
				animating = false;
			}
			invalidate();
		}
		}catch (Exception e) {
		}
	}
}
