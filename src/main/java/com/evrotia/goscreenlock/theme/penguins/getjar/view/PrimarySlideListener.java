/*
 * Commits a 200 ms slide started by CameraSlideLayout.startSlide when its TranslateAnimation ends.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class PrimarySlideListener implements Animation.AnimationListener {
	final View target;
	final float startOffset, endOffset;
	final CameraSlideLayout owner;
	
	
	PrimarySlideListener(CameraSlideLayout parent, View view, float distance) {
		owner = parent;
		target = view;
		startOffset = 0;
		endOffset = distance;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		target.clearAnimation();
		if (target instanceof ScreenInfoLayout) {
			// The animation moved only the drawing, so it is cleared and the distance is applied
			// to the bottom margin instead; a distance of -400 raises the margin by 400.
			owner.contentView.slideTo(owner.contentView.getBottomMargin() + (int)(startOffset - endOffset));
		}
		// Lets the owner's onTouchEvent consume touches again.
		owner.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
}
