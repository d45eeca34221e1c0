/*
 * Wraps the host's weather broadcast and reads each field from its extras on demand. A bare Intent
 * therefore gives type 0, NO_READING temperatures, a null city and needs_location false.
 * DisplayUtils keeps the latest instance, and HostEventReceiver replaces it on each ACTION
 * broadcast.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.weather;

import android.content.Intent;

/**
 * The weather that the host sends as a broadcast. Temperatures are in °F, and 10000 or more means
 * no reading.
 */
public final class WeatherInfo {
    public static final String ACTION = "com.evrotia.goscreenlock.theme.penguins.getjar.weather";
    public static final float NO_READING = 10000f;

    final Intent intent;

    public WeatherInfo(Intent intent) {
        this.intent = intent;
    }

    public int getWeatherType() {
        return intent.getIntExtra("type", 0);
    }

    public float getCurrentTemp() {
        return intent.getFloatExtra("current", NO_READING);
    }

    public float getHighTemp() {
        return intent.getFloatExtra("high", NO_READING);
    }

    public float getLowTemp() {
        return intent.getFloatExtra("low", NO_READING);
    }

    public String getCityName() {
        return intent.getStringExtra("city");
    }

    public boolean needsLocation() {
        return intent.getBooleanExtra("needs_location", false);
    }
}
