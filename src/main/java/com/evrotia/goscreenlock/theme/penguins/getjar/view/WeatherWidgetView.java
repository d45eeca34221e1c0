/*
 * Builds all of the weather panel's child views in the constructor and fills them with
 * placeholders: a default icon and "--" for each text. Every positioned child except the hidden
 * triangle is placed relative to the centre bar through centerViewId, so the bar's id and size
 * decide the whole arrangement. Text sizes follow the screen class reported by DisplayUtils. The
 * icon switcher cross-fades whenever a new image is set on it, and the views stay reachable
 * through package-visible fields.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.penguins.getjar.weather.util.WeatherDisplayUtils;

/**
 * Weather panel built around a thin center bar. The icon sits above it on the left, the
 * temperature above it on the right, the city below it, min to its left and max to its right.
 */
public final class WeatherWidgetView extends RelativeLayout {
    /**
     * Size unit from WeatherDisplayUtils, read once in the constructor.
     */
    int baseUnit = 0;
    ImageView centerImage;
    int centerWidth;
    int centerHeight;
    ImageView triangleImage;
    ImageSwitcher weatherIcon;
    TextView temperatureText;
    TextView cityText;
    TextView maxText;
    TextView minText;
    /**
     * Id given to the centre bar. The rules for the icon, temperature, city, min and max all refer
     * to it, so it must be unique among this layout's children.
     */
    final int centerViewId = 0x300;

    public WeatherWidgetView(Context context) {
        super(context);

        // 初始化
        baseUnit = WeatherDisplayUtils.getBaseUnit(context);

        // All view fields are still null when the constructor runs, so each of these blocks runs
        // exactly once.
        if (centerImage == null) {
            centerWidth = DisplayUtils.dp(155);
            centerHeight = DisplayUtils.dp(10);
            centerImage = new ImageView(getContext());
            centerImage.setImageResource(R.drawable.weather_center);
            this.addView(centerImage);
            // Setting the id after adding the view works because RelativeLayout resolves rules by
            // id only at layout time.
            centerImage.setId(centerViewId);
            LayoutParams params = new LayoutParams(centerWidth, centerHeight);
            // Centring the bar in the parent also lines it up with min and max, which use
            // CENTER_VERTICAL on the parent rather than on the bar.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerImage.setLayoutParams(params);
        }

        if (triangleImage == null) {
            triangleImage = new ImageView(getContext());
            triangleImage.setImageResource(R.drawable.weather_sanjiao);
            // It is added with default wrap-content parameters and no rules, so if shown it would
            // sit in the top-left corner unless it first gets its own layout parameters.
            triangleImage.setVisibility(View.GONE);
            this.addView(triangleImage);
        }

        if (weatherIcon == null) {
            weatherIcon = new ImageSwitcher(getContext());
            this.addView(weatherIcon);

            // The factory must be set before the setImageResource call below, because until then
            // the switcher has no child views to load the image into.
            weatherIcon.setFactory(new SwitcherViewFactory(this));

            // Changing the image fades the old one out and the new one in, each over 600 ms and at
            // the same time.
            Animation in = AnimationUtils.loadAnimation(getContext(),
                    android.R.anim.fade_in);
            in.setDuration(600);
            weatherIcon.setInAnimation(in);

            Animation out = AnimationUtils.loadAnimation(getContext(),
                    android.R.anim.fade_out);
            out.setDuration(600);
            weatherIcon.setOutAnimation(out);

            LayoutParams params = new LayoutParams(DisplayUtils
                    .dp(33), DisplayUtils.dp(29));
            // The icon's left edge lines up with the bar's left edge, 8 dp above it, opposite the
            // temperature on the right.
            params.addRule(RelativeLayout.ABOVE, centerViewId);
            params.addRule(RelativeLayout.ALIGN_LEFT, centerViewId);
            params.bottomMargin = DisplayUtils.dp(8);
            weatherIcon.setLayoutParams(params);
            weatherIcon.setImageResource(R.drawable.weather_sunney);
        }

        if (temperatureText == null) {
            temperatureText = new TextView(getContext());
            this.addView(temperatureText);
            temperatureText.setTextColor(Color.WHITE);
            // Text sizes step by screen class: temperature 21/24/28 dp, city 10/13/16 dp, min
            // and max 10/11/12 dp.
            if (DisplayUtils.isSmallScreen()) {
                temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f);
            } else if (DisplayUtils.isMediumScreen()) {
                temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            } else {
                temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // With no margin, the temperature sits directly on top of the bar, right edges
            // aligned.
            params.addRule(RelativeLayout.ABOVE, centerViewId);
            params.addRule(RelativeLayout.ALIGN_RIGHT, centerViewId);
            temperatureText.setLayoutParams(params);
            temperatureText.setText("--");
        }

        if (cityText == null) {
            cityText = new TextView(getContext());
            this.addView(cityText);
            cityText.setTextColor(Color.WHITE);
            if (DisplayUtils.isSmallScreen()) {
                cityText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            } else if (DisplayUtils.isMediumScreen()) {
                cityText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            } else {
                cityText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, centerViewId);
            // This centres on the parent's width, which matches the bar's centre because the bar
            // is centred in the parent.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.topMargin = DisplayUtils.dp(14);
            cityText.setLayoutParams(params);
            cityText.setText("--");
        }

        if (minText == null) {
            minText = new TextView(getContext());
            this.addView(minText);
            minText.setTextColor(Color.WHITE);
            if (DisplayUtils.isSmallScreen()) {
                minText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            } else if (DisplayUtils.isMediumScreen()) {
                minText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            } else {
                minText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            }
            minText.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.LEFT_OF, centerViewId);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.rightMargin = DisplayUtils.dp(5);
            minText.setLayoutParams(params);
            // Two lines, the value placeholder above the label, split by the platform line
            // separator and centred by the gravity set above.
            minText.setText("--" + System.getProperty("line.separator") + "MIN");
        }

        if (maxText == null) {
            maxText = new TextView(getContext());
            this.addView(maxText);
            maxText.setTextColor(Color.WHITE);
            if (DisplayUtils.isSmallScreen()) {
                maxText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            } else if (DisplayUtils.isMediumScreen()) {
                maxText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            } else {
                maxText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            }
            maxText.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Mirrors minText: to the right of the bar, with a 5 dp gap on its left side.
            params.addRule(RelativeLayout.RIGHT_OF, centerViewId);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = DisplayUtils.dp(5);
            maxText.setLayoutParams(params);
            maxText.setText("--" + System.getProperty("line.separator") + "MAX");
        }
    }
}
