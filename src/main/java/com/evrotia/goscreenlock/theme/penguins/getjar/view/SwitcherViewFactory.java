/*
 * Supplies the weather icon switcher's child views: each call returns a new ImageView sized to its
 * content and centred in the switcher's frame. The owner is used only for its context.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

final class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
	final WeatherWidgetView owner;

	SwitcherViewFactory(WeatherWidgetView weatherWidgetView) {
		this.owner = weatherWidgetView;
	}

	@Override
	public final View makeView() {
		ImageView view = new ImageView(owner.getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		view.setLayoutParams(params);
		return view;
	}

}
