package com.evrotia.goscreenlock.theme.penguins.getjar.weather.util;

import android.content.Context;

public final class WeatherDisplayUtils {
    private WeatherDisplayUtils() {
    }

    /** The temperature unit: 0 by locale, 1 Fahrenheit, 2 Celsius; 0 when unset. */
    public static int getBaseUnit(Context context) {
        return context.getSharedPreferences("weather", Context.MODE_PRIVATE).getInt("base_unit", 0);
    }
}
