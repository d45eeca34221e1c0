package com.evrotia.goscreenlock.theme.penguins.getjar.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.penguins.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.penguins.getjar.weather.WeatherInfo;

/**
 * Screen measures, and the requests that the theme sends to the host: a lock screen can't start
 * activities itself, because the host has to unlock first.
 */
public final class DisplayUtils {
    /** The one broadcast that carries every request to the host. */
    public static final String ACTION_REQUEST = "com.evrotia.goscreenlock.theme.penguins.getjar.request";
    /** What to do: a module such as "camera", "unlock" or "weather_settings", or none. */
    public static final String EXTRA_MODULE = "module";
    /** The intent to start after unlocking, when no module is named. */
    public static final String EXTRA_INTENT = "intent";

    /** The host's last weather report; no reading until one arrives. */
    public static WeatherInfo weatherInfo = new WeatherInfo(new Intent());
    public static FeedbackSettings feedbackSettings;

    /** Follows the system's haptic feedback setting. */
    public static final class FeedbackSettings {
        final ContentResolver resolver;

        public FeedbackSettings(ContentResolver resolver) {
            this.resolver = resolver;
        }

        public boolean isEnabled() {
            return Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0;
        }
    }

    private DisplayUtils() {
    }

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** 320 x 480 and smaller. */
    public static boolean isSmallScreen() {
        return RootView.screenHeight <= 480;
    }

    /** Up to 480 x 854. */
    public static boolean isMediumScreen() {
        return RootView.screenHeight <= 854;
    }

    public static boolean isChineseLocale(Context context) {
        return "zh".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** A short vibration. */
    public static void showHint(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                .vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    public static void launchModule(Context context, String module, Intent intent) {
        Intent request = new Intent(ACTION_REQUEST);
        request.putExtra(EXTRA_MODULE, module);
        request.putExtra(EXTRA_INTENT, intent);
        context.sendBroadcast(request);
    }

    public static void showWeatherSettings(Context context) {
        launchModule(context, "weather_settings", null);
    }
}
