/*
 * Hosts a slide panel with two drag modes chosen by the static pageState. In mode 1 the whole
 * layout is dragged up through a shared static LayoutParams to reveal and launch the camera. In
 * mode 2 the ScreenInfoLayout child is dragged between hidden and expanded, and the DateWidget
 * offset and a host alpha follow it. On release, onTouchEvent starts either a frame-driven spring
 * in dispatchDraw (mode 1) or a TranslateAnimation whose listener commits the final margin (mode
 * 2). Lifecycle calls go to each child that implements PanelLifecycle, and onResume rebuilds the
 * ArrowTrailView geometry.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.PanelLifecycle;

public final class CameraSlideLayout extends FrameLayout implements PanelLifecycle {
	/**
	 * startY is the raw Y at ACTION_DOWN and deltaY is the finger offset from it. startMargin and
	 * targetMargin bound a snap. slideDirection is 0 for a snap up that launches the camera and 1
	 * for a snap back to 0.
	 */
	int startY, deltaY, startMargin, targetMargin, slideDirection;
	DateWidget overlayView;
	ScreenInfoLayout contentView;
	ArrowTrailView curveView;
	CameraViewCallback callback;
	/**
	 * These are static, so every instance and StretchLineView share them. pageState 0 ignores
	 * touches, 1 drags the camera and 2 drags the content panel. animState is the last slide
	 * direction set by a slide: 0 collapsed, 2 expanded.
	 */
	public static int pageState = 0, animState = 0;
	/**
	 * Records that the one-third threshold has been passed, so the hint fires once per crossing
	 * rather than on every move.
	 */
	boolean thresholdReached = false;
	AlphaListener alphaListener;
	VelocityTracker velocityTracker;
	int savedOffset = 0;
	/**
	 * True while a snap or slide runs; onTouchEvent then returns false, and an ACTION_DOWN in
	 * pageState 1 does not re-show the camera view.
	 */
	boolean animating = false;
	
	
	public CameraSlideLayout(Context context, CameraViewCallback cb, AlphaListener al, int backgroundResId) {
		super(context);
		callback = cb;
		alphaListener = al;
		
		// Children stack in the order they are added, so contentView draws above overlayView and
		// curveView.
		curveView = new ArrowTrailView(context);
		this.addView(curveView);

		overlayView = new DateWidget(context, curveView);
		this.addView(overlayView);

		contentView = new ScreenInfoLayout(context, backgroundResId);
        this.addView(contentView);
	}
	
	/**
	 * Static and created only in the first onStart, so every instance shares one params object;
	 * the drag and snap code moves the layout by editing its margins.
	 */
	public static FrameLayout.LayoutParams cameraLayoutParams = null;
	@Override
	public final void onStart() {
		if (cameraLayoutParams == null) {
			cameraLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			cameraLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			this.setLayoutParams(cameraLayoutParams);
			// The host recomputes the camera view alpha after each margin change, and every place
			// that moves the layout calls this.
			callback.setCameraViewAlpha();
		}
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View target = getChildAt(i);
			if (target instanceof PanelLifecycle) {
				((PanelLifecycle) target).onStart();
			}
		}
	}
	
	@Override
	public final void onResume() {
		// Resume always starts collapsed with the layout at rest, which undoes any drag left over
		// from before the pause.
		pageState = 0;
		animState = 0;
		if (cameraLayoutParams != null) {
			cameraLayoutParams.topMargin = 0;
			cameraLayoutParams.bottomMargin = 0;
			this.setLayoutParams(cameraLayoutParams);
			callback.setCameraViewAlpha();
		}
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View target = getChildAt(i);
			if (target instanceof PanelLifecycle) {
				((PanelLifecycle) target).onResume();
			}
		}
		
		// Rebuilds the curve geometry and reuses existing Point objects. With width 600 and
		// strokeWidth 8, leftPoint is (8, 200), rightPoint is (592, 200) and midPoint is (300, 200
		// + offsetY). The path points mirror these against the screen height, e.g. pathStart is
		// (8, screenHeight - 200).
		if (curveView != null) {
			if (curveView.path == null)
				curveView.path = new Path();
			if (curveView.leftPoint == null){
				curveView.leftPoint = new Point(curveView.strokeWidth, curveView.width/3);
			} else {
				curveView.leftPoint.set(curveView.strokeWidth, curveView.width/3);
			}
			
			if (curveView.rightPoint == null){
				curveView.rightPoint = new Point(curveView.width - curveView.leftPoint.x, curveView.leftPoint.y);
			} else {
				curveView.rightPoint.set(curveView.width - curveView.leftPoint.x, curveView.leftPoint.y);
			}
			
			if (curveView.midPoint == null){
				curveView.midPoint = new Point((curveView.leftPoint.x + curveView.rightPoint.x) >> 1, curveView.leftPoint.y + curveView.offsetY);
			} else {
				curveView.midPoint.set((curveView.leftPoint.x + curveView.rightPoint.x) >> 1, curveView.leftPoint.y + curveView.offsetY);
			}
			
			curveView.targetY = curveView.midPoint.y;
			
			if (curveView.pathStart == null) {
				curveView.pathStart = new Point(curveView.leftPoint.x, RootView.screenHeight -curveView.leftPoint.y);
			} else {
				curveView.pathStart.set(curveView.leftPoint.x, RootView.screenHeight - curveView.leftPoint.y);
			}
			
			if (curveView.pathEnd == null) {
				curveView.pathEnd = new Point(curveView.rightPoint.x, RootView.screenHeight -curveView.rightPoint.y);
			} else {
				curveView.pathEnd.set(curveView.rightPoint.x, RootView.screenHeight -curveView.rightPoint.y);
			}
			
			if (curveView.pathMiddle == null) {
				curveView.pathMiddle = new Point(curveView.midPoint.x, RootView.screenHeight - curveView.midPoint .y);
			} else {
				curveView.pathMiddle.set(curveView.midPoint.x, RootView.screenHeight - curveView.midPoint .y);
			}
			curveView.invalidate();
		}
	}
	
	@Override
	public final void onPause() {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View target = getChildAt(i);
			if (target instanceof PanelLifecycle) {
				((PanelLifecycle) target).onPause();
			}
		}
	}
	
	@Override
	public final void onStop() {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View target = getChildAt(i);
			if (target instanceof PanelLifecycle) {
				((PanelLifecycle) target).onStop();
			}
		}
	}
	
	@Override
	public final void onDestroy() {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View target = getChildAt(i);
			if (target instanceof PanelLifecycle) {
				((PanelLifecycle) target).onDestroy();
			}
		}
		// Recycled and nulled here so that a later ACTION_DOWN obtains a fresh tracker.
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		final int touchAction = event.getAction() & MotionEvent.ACTION_MASK;
		if (touchAction == MotionEvent.ACTION_DOWN) {
			startY = (int) event.getRawY();
			
			// Returning false from ACTION_DOWN stops the framework from delivering the rest of
			// this gesture, so pageState 0 disables dragging.
			if (pageState == 0) {
				return false;
			} else if (pageState == 1) {
				// Shows the camera view as the drag begins, unless a snap is still moving the
				// layout.
				if (!animating) {
					callback.setCameraViewVisiable(true);
				}
			}
			
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			// The tracker is cleared for each gesture so its velocity reflects only this drag.
			// velocity is zeroed so that a release in the wrong direction snaps from rest.
			velocityTracker.clear();
			velocity = 0.0F;
			
			if (pageState == 2 && contentView != null && !animating) {
				// The panel's current margin becomes the base that ACTION_MOVE adds drag offsets
				// to.
				savedOffset = contentView.getBottomMargin();
				contentView.updateCurve(100, 0);
			}
		} else if (touchAction == MotionEvent.ACTION_MOVE) {
			deltaY = (int) event.getRawY() - startY;
			// Raw screen coordinates go to the tracker because the layout itself moves during the
			// drag, which would skew view-local coordinates.
			event.setLocation(event.getRawX(), event.getRawY());
			velocityTracker.addMovement(event);
			
			if (pageState == 1) {
				// Only upward drags count, so deltaY is clamped to [-screenHeight, 0].
				if (deltaY < -RootView.screenHeight) {
					deltaY = -RootView.screenHeight;
				} else if (deltaY > 0) {
					deltaY = 0;
				}
				// Passing a third of the screen arms the camera launch; on a 1200 px screen that
				// means deltaY below -400.
				if (deltaY < -RootView.screenHeight/3) {
					if (!thresholdReached && DisplayUtils.feedbackSettings.isEnabled())
						DisplayUtils.showHint(getContext());
					thresholdReached = true;
				} else {
					thresholdReached = false;
				}
				if (cameraLayoutParams != null) {
					// Moving both margins by opposite amounts shifts the layout up without
					// changing its height.
					cameraLayoutParams.topMargin = deltaY;
					cameraLayoutParams.bottomMargin = -deltaY;
					this.setLayoutParams(cameraLayoutParams);
					callback.setCameraViewAlpha();
				}
			} else if (pageState == 2 && contentView != null) {
				// Negated so that an upward drag raises the bottom margin. With height 300 and
				// contentHeight 800, finalMargin is clamped to [-300, 500], where -300 is fully
				// hidden and 500 fully expanded.
				deltaY = -deltaY;
				int finalMargin = deltaY + savedOffset;
				if (finalMargin > contentView.getContentHeight() - contentView.getHeight()) {
					finalMargin = contentView.getContentHeight() - contentView.getHeight();
				} else if (finalMargin < -contentView.getHeight()) {
					finalMargin = -contentView.getHeight();
				}
				if (overlayView != null) {
					overlayView.setOffset(RootView.screenHeight - contentView.getHeight() - finalMargin);
				}
				contentView.slideTo(finalMargin);
				if (alphaListener != null) {
					// The denominator reduces to contentHeight, so alpha falls linearly from 255
					// when hidden to 0 when expanded. For example, finalMargin 100 gives 255 - 127
					// = 128.
					alphaListener.applyAlpha(255 - (int)(((float)(finalMargin+contentView.getHeight())/(contentView.getContentHeight()-contentView.getHeight()+contentView.getHeight()))*255.0F));
				}
			}
		}
		
		if (touchAction == MotionEvent.ACTION_CANCEL ||
			touchAction == MotionEvent.ACTION_UP) {
			if (pageState == 1) {
				thresholdReached = false;
				// A drag of the full screen height launches the camera at once, with no snap.
				if (deltaY <= -RootView.screenHeight) {
					callback.setCameraViewVisiable(false);
					DisplayUtils.launchModule(getContext(), "camera", null);
					return false;
				}

				if (deltaY < -RootView.screenHeight/3) {
					// Past one third, the layout snaps up to -screenHeight with a negative
					// acceleration; otherwise it snaps back to 0 with a positive one. The sign of
					// baseAcceleration is reset on each release because dispatchDraw reads it.
					slideDirection = 0;
					baseAcceleration = -Math.abs(baseAcceleration);
					currentAcceleration = baseAcceleration;
					if (cameraLayoutParams != null) {
						startSnapTo(-RootView.screenHeight - cameraLayoutParams.topMargin);
					} else {
						callback.setCameraViewVisiable(false);
						DisplayUtils.launchModule(getContext(), "camera", null);
					}
				} else {
					slideDirection = 1;
					baseAcceleration = Math.abs(baseAcceleration);
					currentAcceleration = baseAcceleration;
					if (cameraLayoutParams != null) {
						startSnapTo(0 - cameraLayoutParams.topMargin);
					} else {
						callback.setCameraViewVisiable(false);
					}
				}
				// Velocity is in pixels per millisecond to match dispatchDraw's time step. A
				// release speed is adopted only when it points toward the snap target; otherwise
				// the snap starts from rest.
				velocityTracker.computeCurrentVelocity(1);
				float yvelocity = velocityTracker.getYVelocity();
				if (slideDirection == 1) {
					if (yvelocity > 0) {
						velocity = yvelocity;
						animStartTime = System.currentTimeMillis();
						invalidate();
					}
				} else if (slideDirection == 0) {
					if (yvelocity < 0) {
						velocity = yvelocity;				
						animStartTime = System.currentTimeMillis();
						invalidate();
					}
				}
			} else if (pageState == 2 && contentView != null) {
				// Released at or below the hidden position, the panel is pinned there with no
				// animation.
				if (contentView.getBottomMargin() <= -contentView.getHeight()) {
					contentView.slideTo(-contentView.getHeight());
					animState = 0;
				}else {
					// Velocity is in pixels per second here. Beyond 200 in either direction counts
					// as a fling: downward collapses and upward expands.
					velocityTracker.computeCurrentVelocity(1000);
					final float yvel = velocityTracker.getYVelocity();
					if (yvel > 200) {
						// These distances land exactly on the clamp ends. With height 300,
						// contentHeight 800 and margin 100, collapsing moves 400 down to -300 and
						// expanding moves -400 up to 500.
						startFlingSlide(contentView, contentView.getHeight() + contentView.getBottomMargin(), 0, yvel);
					} else if (yvel < -200) {
						startFlingSlide(contentView, contentView.getBottomMargin() + (contentView.getHeight() - contentView.getContentHeight()), 2, yvel);
					} else {
						// Unary minus binds before the shift, so with height 300 the test is
						// margin >= -150: a margin of -100 expands and -200 collapses.
						if (contentView.getBottomMargin() >= -contentView.getHeight() >> 1) {
							startSlide(contentView, contentView.getBottomMargin() + (contentView.getHeight() - contentView.getContentHeight()), 2);
						} else {
							startSlide(contentView, contentView.getHeight() + contentView.getBottomMargin(), 0);
						}
					}
				}
			}
		}
		// Touches are consumed only while no animation runs.
		return !animating;
	}

	
	/**
	 * The TranslateAnimation moves only the drawing, and PrimarySlideListener commits the real
	 * margin when it ends. Direction 2 expands with an overshoot, fades the host alpha to 0 and
	 * moves the overlay to screenHeight - contentHeight. Direction 0 collapses, restores alpha 255
	 * and moves the overlay to screenHeight.
	 */
	private void startSlide(View target, float distance, final int animationDirection) {
		animState = animationDirection;
		final TranslateAnimation slideAnimation = new TranslateAnimation(0, 0, 0, distance);
		slideAnimation.setDuration(200);
		if (animationDirection != 0) {
			slideAnimation.setInterpolator(new OvershootInterpolator());
		}
		slideAnimation.setAnimationListener(new PrimarySlideListener(this, target, distance));
		target.startAnimation(slideAnimation);
		animating = true;
		
		if (alphaListener != null) {
			if (animationDirection != 0) {
				alphaListener.animateAlpha(0, 200);
			} else {
				alphaListener.animateAlpha(255, 200);
			}
		}
		
		if (contentView != null && animationDirection != 0) {
			contentView.updateCurve(200, animationDirection);
		}
		
		if (overlayView != null) {
			if (animationDirection != 0) {
				overlayView.animateOffset(200, RootView.screenHeight - contentView.getContentHeight());
			} else {
				overlayView.animateOffset(200, RootView.screenHeight);
			}
		}
	}
	
	/**
	 * Has the same effects as startSlide but is timed from the fling speed. Both callers pass
	 * velocity with the same sign as distance, so the duration is not negative.
	 */
	private void startFlingSlide(View target, float distance, final int animationDirection, float velocity) {
		animState = animationDirection;
		final TranslateAnimation slideAnimation = new TranslateAnimation(0, 0, 0, distance);
		// Duration is 2000 * distance / velocity ms, capped at 200. For example, 400 px at 8000
		// px/s gives 100 ms, and -400 px at -2000 px/s gives 400 ms, which is capped to 200.
		int flingDuration = (int)(2000*distance/velocity);
		slideAnimation.setDuration(flingDuration > 200 ? 200 : flingDuration);
		if (animationDirection != 0) {
			slideAnimation.setInterpolator(new OvershootInterpolator());
		}
		slideAnimation.setAnimationListener(new SecondarySlideListener(this, target, distance));
		target.startAnimation(slideAnimation);
		animating = true;
		
		int duration = flingDuration > 200 ? 200 : flingDuration;
		if (alphaListener != null) {
			if (animationDirection != 0) {
				alphaListener.animateAlpha(0, duration);
			} else {
				alphaListener.animateAlpha(255, duration);
			}
		}

		if (contentView != null && animationDirection != 0) {
			contentView.updateCurve(duration, animationDirection);
		}
		
		if (overlayView != null) {
			if (animationDirection != 0) {
				overlayView.animateOffset(duration, RootView.screenHeight - contentView.getContentHeight());
			} else {
				overlayView.animateOffset(duration, RootView.screenHeight);
			}
		}
	}
	
	/**
	 * delta is counted from the current top margin. For example, top -400 with a 1200 screen
	 * gives a delta of -800 and a target of -1200.
	 */
	private void startSnapTo(int delta) {
		// Setting animating and a start time makes dispatchDraw begin stepping the margin on the
		// next frame; without the static params, nothing moves.
		if (cameraLayoutParams != null) {
			animating = true;
			animStartTime = System.currentTimeMillis();
			startMargin = cameraLayoutParams.topMargin;
			targetMargin = cameraLayoutParams.topMargin + delta;
			invalidate();
		}
	}
	
	/**
	 * Measured in pixels per ms squared; its sign is set on release to point toward the snap
	 * target.
	 */
	float baseAcceleration = DisplayUtils.dp(1.5F)/100.0F;
	float currentAcceleration = baseAcceleration;
	/**
	 * Scales a drag force that grows with the square of velocity.
	 */
	final float friction = DisplayUtils.dp(5F)/100000.0F;
	float velocity = 0.0F;
	// 0 while no snap animation is running
	long animStartTime = 0L;
	
	/**
	 * Passes the call to the content panel. This and the other pass-through methods do nothing
	 * when the child is null.
	 */
	public final void refreshWeather() {
		if (contentView != null) {
			contentView.refreshWeather();
		}
	}
	
	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		// Runs one physics step per frame. elapsed is the time since the last step, and
		// acceleration is the base minus a drag of friction * |v| * v. Velocity then changes by
		// half of acceleration * elapsed, and the margin advances by elapsed * velocity.
		if (animStartTime != 0) {
			final long now = System.currentTimeMillis();
			long elapsed = now - animStartTime;
			animStartTime = System.currentTimeMillis();
			currentAcceleration = -Math.abs(friction*velocity) * velocity + baseAcceleration;
			velocity = (currentAcceleration*elapsed+2*velocity)/2;
			
			if (cameraLayoutParams != null) {
				cameraLayoutParams.topMargin = (int)(cameraLayoutParams.topMargin + elapsed*velocity);
				// While snapping back toward 0, a release pushing hard enough upward can still
				// carry the layout to -screenHeight, which launches the camera.
				if (slideDirection == 1) {
					if (cameraLayoutParams.topMargin <= -RootView.screenHeight) {
						animStartTime = 0;
						callback.setCameraViewVisiable(false);
						animating = false;
						if (DisplayUtils.feedbackSettings.isEnabled()) 
							DisplayUtils.showHint(getContext());
						DisplayUtils.launchModule(getContext(), "camera", null);
					} else {
						// On reaching 0, a speed of at least twelve times the base acceleration
						// reverses at two thirds of that speed; anything slower stops the snap and
						// hides the camera view.
						if (cameraLayoutParams.topMargin >= targetMargin) {
							if (Math.abs(velocity) >= baseAcceleration*12) {
								// bounce back from the target
								cameraLayoutParams.topMargin = targetMargin;
								velocity = -velocity/1.5F;
							} else if (Math.abs(velocity) <= baseAcceleration*12){
								cameraLayoutParams.topMargin = targetMargin;
								animStartTime = 0;
								callback.setCameraViewVisiable(false);
								animating = false;
							}
						}
					}
				} else if (slideDirection == 0) {
					// Snapping up ends once the margin reaches -screenHeight, and the camera is
					// then launched.
					if (cameraLayoutParams.topMargin <= targetMargin){
						animStartTime = 0;
						callback.setCameraViewVisiable(false);
						animating = false;
						DisplayUtils.launchModule(getContext(), "camera", null);
					}
				}
				// bottomMargin mirrors topMargin, as during the drag, so the layout keeps its
				// size.
				cameraLayoutParams.bottomMargin = -cameraLayoutParams.topMargin;
				this.setLayoutParams(cameraLayoutParams);
				callback.setCameraViewAlpha();
			}
			// Requests the next frame while animating; the loop ends once animStartTime is zeroed.
			if (animating) {
				invalidate();
			}
		}
	}
	
	
	public final void resetOverlay() {
		if (overlayView != null) {
			overlayView.resetOverlay();
		}
	}
	
	public final void refreshQuickActions() {
		if (contentView != null) {
			contentView.refreshQuickActions();
		}
	}
}
