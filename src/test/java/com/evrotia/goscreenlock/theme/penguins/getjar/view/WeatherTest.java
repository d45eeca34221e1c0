/*
 * Tests the weather widget in the info panel. The weather reaches it through Screen(Intent): the
 * host rebroadcasts its start extras as WeatherInfo.ACTION when it starts. The integer "base_unit"
 * in the "weather" preferences, together with the locale, decides between Fahrenheit and Celsius.
 * texts joins the current, minimum and maximum texts with spaces.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Type 7 is expected to show the rain icon; the readings are in °F.
     */
    static final Intent RAIN_68 = new Intent().putExtra("type", 7).putExtra("current", 68f)
            .putExtra("high", 77f).putExtra("low", 59f).putExtra("city", "Lisbon");

    static WeatherWidgetView weatherWithUnit(int unit, Intent weather) {
        // commit writes the preference synchronously, so it is in place before the Screen is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather", 0).edit().putInt("base_unit", unit).commit();
        return new Screen(weather).root.cameraSlideLayout.contentView.weatherView;
    }

    static String texts(WeatherWidgetView view) {
        return view.temperatureText.getText() + " " + view.minText.getText() + " " + view.maxText.getText();
    }

    @Test
    public void showsTheHostsWeather() {
        WeatherWidgetView view = weatherWithUnit(0, RAIN_68);
        ImageView icon = (ImageView) view.weatherIcon.getCurrentView();
        assertEquals(R.drawable.weather_rain, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("Lisbon", view.cityText.getText().toString());
        // The minimum and maximum texts carry a newline and their MIN or MAX label.
        assertEquals("68°F 59°F\nMIN 77°F\nMAX", texts(view));
        // The indicator is centred halfway along the bar, as 68 lies halfway from 59 to 77.
        assertEquals(View.VISIBLE, view.triangleImage.getVisibility());
        int margin = ((RelativeLayout.LayoutParams) view.triangleImage.getLayoutParams()).leftMargin;
        // (68 − 59) / (77 − 59) = 0.5, so the indicator's left margin is half the centre width
        // less 11 dp.
        assertEquals(view.centerWidth / 2 - DisplayUtils.dp(11f), margin);
    }

    @Test
    @Config(qualifiers = "+fr")
    public void unitSettingAndLocaleChooseCelsius() {
        // Under French, unit 0 gives Celsius: (68 − 32) × 5 / 9 = 20, 59 → 15 and 77 → 25. Unit 1
        // keeps Fahrenheit.
        assertEquals("20°C 15°C\nMIN 25°C\nMAX", texts(weatherWithUnit(0, RAIN_68)));
        assertEquals("68°F 59°F\nMIN 77°F\nMAX", texts(weatherWithUnit(1, RAIN_68)));
    }

    @Test
    public void unitTwoChoosesCelsiusInEnglish() {
        // Unit 2 gives Celsius even in English.
        assertEquals("20°C 15°C\nMIN 25°C\nMAX", texts(weatherWithUnit(2, RAIN_68)));
        Intent frost = new Intent().putExtra("type", 5).putExtra("current", 23f).putExtra("high", 30f)
                .putExtra("low", 14f).putExtra("city", "Oslo");
        // Below freezing, 23 °F → −5, 14 → −10 and 30 → −1.1, shown as −1.
        assertEquals("-5°C -10°C\nMIN -1°C\nMAX", texts(weatherWithUnit(2, frost)));
    }

    @Test
    public void missingReadingShowsDashes() {
        // Only a type and no readings: every temperature and the city show dashes, and the
        // indicator is gone.
        WeatherWidgetView view = weatherWithUnit(0, new Intent().putExtra("type", 3));
        assertEquals("-- --\nMIN --\nMAX", texts(view));
        assertEquals("--", view.cityText.getText().toString());
        assertEquals(View.GONE, view.triangleImage.getVisibility());
        // An out-of-range high of 10000 blanks both the minimum and the maximum, while the current
        // reading still shows.
        view = weatherWithUnit(0, new Intent(RAIN_68).putExtra("high", 10000f));
        assertEquals("68°F --\nMIN --\nMAX", texts(view));
    }
}
