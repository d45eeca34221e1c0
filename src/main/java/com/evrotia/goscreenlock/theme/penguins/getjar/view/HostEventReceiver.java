package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.penguins.getjar.weather.WeatherInfo;

/**
 * Keeps the host's weather and refreshes the panel with it; a minute tick brings the lock face up
 * to now.
 */
final class HostEventReceiver extends BroadcastReceiver {
    final RootView rootView;

    HostEventReceiver(RootView rootView) {
        this.rootView = rootView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (WeatherInfo.ACTION.equals(intent.getAction())) {
            DisplayUtils.weatherInfo = new WeatherInfo(intent);
            rootView.cameraSlideLayout.refreshWeather();
        } else {
            rootView.cameraSlideLayout.resetOverlay();
        }
    }
}
