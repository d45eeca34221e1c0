/*
 * Click handler for the panel's calendar view. It keeps the ScreenInfoLayout only to reach its
 * context. When the shared weather info reports that it needs a location, it opens the weather
 * settings first, and it always launches the calendar intent afterwards.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.view.View;

import com.evrotia.goscreenlock.theme.penguins.getjar.calendar.CalendarUtil;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

final class CalendarClickListener implements View.OnClickListener {
    final ScreenInfoLayout panel;

    CalendarClickListener(ScreenInfoLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (DisplayUtils.weatherInfo.needsLocation()) {
            DisplayUtils.showWeatherSettings(panel.getContext());
        }
        Context context = panel.getContext();
        DisplayUtils.launchModule(context, null, CalendarUtil.buildIntent(context));
    }
}
