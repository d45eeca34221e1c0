/*
 * Commits a fling slide started by CameraSlideLayout.startFlingSlide when its TranslateAnimation
 * ends.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.view.View;
import android.view.animation.Animation;

final class SecondarySlideListener implements Animation.AnimationListener {
	final View target;
	final float startOffset, endOffset;
	final CameraSlideLayout owner;
	
	
	SecondarySlideListener(CameraSlideLayout parent, View view, float distance) {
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
			// Clearing the animation drops the drawn offset, so the real margin moves by
			// -distance; a collapse of 400 px lowers the margin by 400.
			owner.contentView.slideTo(owner.contentView.getBottomMargin() + (int)(startOffset - endOffset));
		}
		// Clears the owner's flag so its touch handling resumes.
		owner.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}
}
