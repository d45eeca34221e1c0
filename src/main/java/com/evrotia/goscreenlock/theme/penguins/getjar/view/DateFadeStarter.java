/*
 * Fades the owner's date text out and back in, 300 ms each way, so DateUpdateListener can swap the
 * text while it is hidden. Nothing happens until dateText and time both exist.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

	final class DateFadeStarter implements Runnable {
		final DateWidget owner;

		DateFadeStarter(DateWidget dateWidget) {
			this.owner = dateWidget;
		}

		@Override
		public final void run() {
			if (owner.dateText != null  && owner.time != null) {
				AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
				fade.setDuration(300);
				fade.setRepeatMode(Animation.REVERSE);
				fade.setRepeatCount(1);
				fade.setAnimationListener(new DateUpdateListener(this));
				owner.dateText.startAnimation(fade);
			}
		}
	}
