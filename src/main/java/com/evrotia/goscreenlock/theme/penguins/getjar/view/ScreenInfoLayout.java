/*
 * Builds and moves the lock screen's info panel. initViews sizes the panel from RootView's screen
 * dimensions and creates each child once. The children are positioned with RelativeLayout rules
 * keyed to the three divider ids. slideTo moves the panel by its bottom margin and fades its
 * background from the same value, and onShow parks the panel fully hidden. refreshWeather and
 * refreshQuickActions push current data into the children; refreshWeather reads the shared state
 * in DisplayUtils.weatherInfo. onDestroy unregisters the switch bar's broadcast receivers. Every
 * child reference is null until initViews runs, and each method that touches a child checks it for
 * null first.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.PanelLifecycle;
import com.evrotia.goscreenlock.theme.penguins.getjar.weather.WeatherInfo;
import com.evrotia.goscreenlock.theme.penguins.getjar.weather.util.TemperatureUtil;

import java.util.Locale;

/**
 * Slide-up panel in two columns: a left column holding weather, quick actions and calendar, and a
 * switch column on the right. The panel rests below the screen and is moved by changing its bottom
 * margin.
 */
public final class ScreenInfoLayout extends RelativeLayout implements PanelLifecycle {
    WeatherWidgetView weatherView;
    CalendarView calendarView;
    QuickActionPanel quickActionPanel;
    StretchLineView curveView;
    SwitchBar switchBar;

    View topDivider;
    View middleDivider;
    View sideDivider;

    /**
     * Ids given to the dividers so that other children can be placed against them with BELOW and
     * RIGHT_OF rules. They must not clash with any other id among this layout's children.
     */
    final int topDividerId = 0x201;
    final int middleDividerId = 0x202;
    final int sideDividerId = 0x203;

    /**
     * The share of the screen width given to the left column; the switch column on the right gets
     * the rest. For example, a screen 720 px wide gives a 554 px left column and a 165 px switch
     * column.
     */
    final float scaleRatio = 0.77f;
    final int dividerThickness;

    /**
     * Subtracted from panelHeight to give the content height, which is the switch bar's height and
     * the denominator of slideTo's alpha. The alpha reaches 255 when the bottom margin equals
     * minus this value.
     */
    final int headerHeight = DisplayUtils.dp(60f);
    /**
     * Set by initViews to the screen height less 70 dp. It stays zero before that call.
     */
    int panelHeight = 0;

    final int dividerColor = -0xffdcc5;

    /**
     * The drawable installed from the constructor's background resource. slideTo changes its alpha
     * to fade the panel as it moves.
     */
    Drawable panelBackground = null;
    /**
     * Created once by initViews with gravity BOTTOM and then kept. slideTo edits its bottomMargin
     * and sets it on the view again.
     */
    FrameLayout.LayoutParams panelLayoutParams;

    public ScreenInfoLayout(Context context, int backgroundResId) {
        super(context);
        setBackgroundResource(backgroundResId);
        // getBackground returns the drawable that setBackgroundResource just installed, so this
        // read must come after that call.
        panelBackground = getBackground();
        dividerThickness = DisplayUtils.dp(1.5f);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        // The switch bar registered three receivers on the context when it was built, so they are
        // released here. The background reference is dropped as well.
        if (switchBar != null) {
            switchBar.unregisterReceivers();
        }
        panelBackground = null;
    }

    @Override
    public final void onShow() {
        // Resets the shared page state in CameraSlideLayout to 0. It then moves the panel to the
        // fully hidden margin, where slideTo also sets the background alpha to 0.
        CameraSlideLayout.pageState = 0;
        slideTo(-panelHeight);
    }

    @Override
    public final void initViews() {
        // This is recomputed on every call, but the children below are built only on the first
        // call. A later call therefore changes panelHeight, and with it slideTo and
        // getContentHeight, without resizing the existing children.
        panelHeight = RootView.screenHeight - DisplayUtils.dp(70f);
        if (panelLayoutParams == null) {
            panelLayoutParams = new FrameLayout.LayoutParams(RootView.screenWidth, panelHeight);
            panelLayoutParams.gravity = Gravity.BOTTOM;
            // A margin of minus the full panel height puts the panel's top edge at the bottom of
            // the screen, so the whole panel starts out of view.
            panelLayoutParams.bottomMargin = -panelHeight;
            setLayoutParams(panelLayoutParams);
        }
        if (topDivider == null) {
            topDivider = new View(getContext());
            topDivider.setBackgroundColor(dividerColor);
            addView(topDivider);

            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    (int) (RootView.screenWidth * scaleRatio), dividerThickness);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The top divider sits at 28% of the panel height, which is also the weather view's
            // height, so the weather view fills the band above it. With panelHeight 1000 the
            // divider is at 280 px.
            dividerParams.topMargin = (int) (panelHeight * 0.28f);
            topDivider.setLayoutParams(dividerParams);

            topDivider.setId(topDividerId);
        }
        if (middleDivider == null) {
            middleDivider = new View(getContext());
            middleDivider.setBackgroundColor(dividerColor);
            addView(middleDivider);

            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    (int) (RootView.screenWidth * scaleRatio), dividerThickness);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // 66% is the top divider's 28% plus the quick action panel's 38%, so this divider
            // falls just under that panel. With panelHeight 1000 it is at 660 px.
            dividerParams.topMargin = (int) (panelHeight * 0.66f);
            middleDivider.setLayoutParams(dividerParams);

            middleDivider.setId(middleDividerId);
        }
        if (sideDivider == null) {
            sideDivider = new View(getContext());
            sideDivider.setBackgroundColor(dividerColor);
            addView(sideDivider);

            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    dividerThickness, panelHeight);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // This vertical line begins where the left column ends and spans the full panel
            // height, separating the two columns.
            dividerParams.leftMargin = (int) (RootView.screenWidth * scaleRatio);
            sideDivider.setLayoutParams(dividerParams);

            sideDivider.setId(sideDividerId);
        }
        if (switchBar == null) {
            // The same size is passed to the constructor, which computes its button sizes from it,
            // and again to the layout params, which set the size it is laid out at. Keep the two
            // values equal.
            switchBar = new SwitchBar(getContext(),
                    (int) (RootView.screenWidth * (1 - scaleRatio)), panelHeight - headerHeight);
            switchBar.setOrientation(LinearLayout.VERTICAL);
            switchBar.setGravity(Gravity.CENTER);
            addView(switchBar);

            RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
                    (int) (RootView.screenWidth * (1 - scaleRatio)), panelHeight - headerHeight);
            // RIGHT_OF the side divider puts the bar in the right column. Its height leaves out
            // headerHeight.
            switchParams.addRule(RelativeLayout.RIGHT_OF, sideDividerId);
            switchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            switchBar.setLayoutParams(switchParams);
        }
        if (weatherView == null) {
            weatherView = new WeatherWidgetView(getContext());
            addView(weatherView);

            // With no vertical rule it sits at the top of the panel, and its height matches the
            // top divider's offset.
            RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(
                    (int) (RootView.screenWidth * scaleRatio), (int) (panelHeight * 0.28f));
            weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            weatherView.setLayoutParams(weatherParams);
        }
        if (calendarView == null) {
            // The width is 80% of the left column, with a left margin of 10% that centres it in
            // the column. The height is the remaining 34% of the panel less headerHeight, so the
            // bands 28 + 38 + 34 make up the whole panel. For example, panelHeight 1000 and
            // headerHeight 120 give 220 px.
            calendarView = new CalendarView(getContext(),
                    (int) (RootView.screenWidth * scaleRatio * 0.80f),
                    (int) (panelHeight * 0.34f) - headerHeight);
            addView(calendarView);

            RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(
                    (int) (RootView.screenWidth * scaleRatio * 0.80f),
                    (int) (panelHeight * 0.34f) - headerHeight);
            calendarParams.addRule(RelativeLayout.BELOW, middleDividerId);
            calendarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            calendarParams.leftMargin = (int) (RootView.screenWidth * scaleRatio * 0.10f);
            calendarView.setLayoutParams(calendarParams);

            // Taps on the calendar go through CalendarClickListener, which reads this layout's
            // context.
            calendarView.setOnClickListener(new CalendarClickListener(this));
        }
        if (quickActionPanel == null) {
            // The quick action panel sits right under the top divider and spans 38% of the panel
            // height.
            quickActionPanel = new QuickActionPanel(getContext(),
                    (int) (RootView.screenWidth * scaleRatio), (int) (panelHeight * 0.38f));
            addView(quickActionPanel);

            RelativeLayout.LayoutParams quickActionParams = new RelativeLayout.LayoutParams(
                    (int) (RootView.screenWidth * scaleRatio), (int) (panelHeight * 0.38f));
            quickActionParams.addRule(RelativeLayout.BELOW, topDividerId);
            quickActionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            quickActionPanel.setLayoutParams(quickActionParams);
        }
        if (curveView == null) {
            curveView = new StretchLineView(getContext(), this);

            // set up the curve's anchor points before it is attached
            if (curveView.path == null) {
                curveView.path = new Path();
            }
            if (curveView.startPoint == null) {
                // The start point is at one third of fullLength vertically, and the end point
                // mirrors it horizontally (x = fullLength - strokeWidth, same y). For example,
                // fullLength 90 and strokeWidth 10 give (10,30) and (80,30).
                curveView.startPoint = new Point(curveView.strokeWidth, curveView.fullLength / 3);
            } else {
                curveView.startPoint.set(curveView.strokeWidth, curveView.fullLength / 3);
            }
            if (curveView.endPoint == null) {
                curveView.endPoint = new Point(curveView.fullLength - curveView.startPoint.x, curveView.startPoint.y);
            } else {
                curveView.endPoint.set(curveView.fullLength - curveView.startPoint.x, curveView.startPoint.y);
            }
            if (curveView.midPoint == null) {
                // The control point lies midway between the two ends and is pushed down by
                // bendDepth. With ends at (10,30) and (80,30), its x is (10 + 80) >> 1 = 45 and
                // its y is 30 + bendDepth.
                curveView.midPoint = new Point((curveView.startPoint.x + curveView.endPoint.x) >> 1,
                        curveView.startPoint.y + curveView.bendDepth);
            } else {
                curveView.midPoint.set((curveView.startPoint.x + curveView.endPoint.x) >> 1,
                        curveView.startPoint.y + curveView.bendDepth);
            }
            // baseY holds the control point's starting y.
            curveView.baseY = curveView.midPoint.y;

            addView(curveView);

            RelativeLayout.LayoutParams curveParams = new RelativeLayout.LayoutParams(
                    DisplayUtils.dp(44f), panelHeight);
            // CENTER_HORIZONTAL centres the 44 dp strip across the full panel width, not within
            // the left column.
            curveParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            curveView.setLayoutParams(curveParams);
        }
    }

    /**
     * Moves the panel by changing its bottom margin and fades the background in step. The alpha is
     * 255 × (bottomMargin + panelHeight) / (panelHeight − headerHeight). With panelHeight 1000 and
     * headerHeight 120, a margin of −1000 gives 0, −560 gives 127 and −120 gives 255. The curve is
     * invalidated afterwards so that it redraws.
     */
    public final void slideTo(int bottomMargin) {
        if (panelLayoutParams != null) {
            panelLayoutParams.bottomMargin = bottomMargin;
            // Setting the same params object again requests a new layout; changing bottomMargin
            // alone does not.
            setLayoutParams(panelLayoutParams);

            int alpha = (int) (255f * (bottomMargin + panelHeight) / (panelHeight - headerHeight));
            panelBackground.setAlpha(alpha);
        }

        if (curveView != null) {
            curveView.invalidate();
        }
    }

    /**
     * Returns zero until initViews has created the params.
     */
    public final int getBottomMargin() {
        return panelLayoutParams != null ? panelLayoutParams.bottomMargin : 0;
    }

    /**
     * This is the height given to the switch bar and the denominator of slideTo's alpha.
     */
    public final int getContentHeight() {
        return panelHeight - headerHeight;
    }

    /**
     * A pageState of 2 passes true to the curve's animateTo, and any other value passes false.
     * Both run over the given duration.
     */
    public final void updateCurve(int duration, int pageState) {
        if (curveView != null) {
            if (pageState == 2) {
                curveView.animateTo(duration, true);
            } else {
                curveView.animateTo(duration, false);
            }
        }
    }

    /**
     * Copies the shared weather state into the weather view: the icon by type, the city, the
     * current temperature with a marker placed between low and high, and the min and max labels.
     * Temperatures are shown as read with °F unless the view's baseUnit calls for conversion.
     */
    public final void refreshWeather() {
        if (weatherView != null) {
            if (weatherView.weatherIcon != null) {
                // Types 4 and 6 share one icon, as do 7 and 8. Type 2 and every unlisted type,
                // including 0 and 1, show the same icon.
                switch (DisplayUtils.weatherInfo.getWeatherType()) {
                    case 2:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_sunney);
                        break;
                    case 3:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_cloudy);
                        break;
                    case 4:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_over);
                        break;
                    case 5:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_snow);
                        break;
                    case 6:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_over);
                        break;
                    case 7:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_rain);
                        break;
                    case 8:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_rain);
                        break;
                    default:
                        weatherView.weatherIcon.setImageResource(R.drawable.weather_sunney);
                        break;
                }
            }
            if (weatherView.cityText != null && weatherView.temperatureText != null
                    && weatherView.minText != null && weatherView.maxText != null) {
                String unit = "\u00b0F";
                float current = DisplayUtils.weatherInfo.getCurrentTemp();
                float high = DisplayUtils.weatherInfo.getHighTemp();
                float low = DisplayUtils.weatherInfo.getLowTemp();
                // mode 2 forces Celsius, mode 0 uses Celsius for non-English locales
                if (weatherView.baseUnit == 2 || weatherView.baseUnit == 0
                        && !Locale.getDefault().getLanguage().equalsIgnoreCase("en")) {
                    // This runs when baseUnit is 2, or when it is 0 and the language is not
                    // English, because && binds before ||. Any other mode keeps the values as read
                    // and the °F unit.
                    current = TemperatureUtil.toCelsius(current);
                    high = TemperatureUtil.toCelsius(high);
                    low = TemperatureUtil.toCelsius(low);
                    unit = "\u00b0C";
                }
                // A null or blank city name shows "--".
                if (DisplayUtils.weatherInfo.getCityName() != null
                        && DisplayUtils.weatherInfo.getCityName().trim().length() > 0) {
                    weatherView.cityText.setText(DisplayUtils.weatherInfo.getCityName());
                } else {
                    weatherView.cityText.setText("--");
                }
                // Missing readings are checked on the raw getter values, before any Celsius
                // conversion, against WeatherInfo.NO_READING. At or above that value the marker is
                // hidden and the temperature shows "--".
                if (DisplayUtils.weatherInfo.getCurrentTemp() >= WeatherInfo.NO_READING) {
                    if (weatherView.triangleImage != null) {
                        weatherView.triangleImage.setVisibility(View.GONE);
                    }
                    weatherView.temperatureText.setText("--");
                } else {
                    if (weatherView.triangleImage != null) {
                        // New params anchor the 22 × 10 dp marker below the view whose id is
                        // centerViewId and align it with that view's left edge. The margin set
                        // below is therefore measured from that edge.
                        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                                DisplayUtils.dp(22f), DisplayUtils.dp(10f));
                        indicatorParams.addRule(RelativeLayout.BELOW, weatherView.centerViewId);
                        indicatorParams.addRule(RelativeLayout.ALIGN_LEFT, weatherView.centerViewId);
                        weatherView.triangleImage.setLayoutParams(indicatorParams);
                        // Centres the 22dp indicator where current falls between low and high
                        // along centerWidth. With centerWidth 200, low 10, high 20 and current 15,
                        // the margin is 100 minus half the indicator width. The margin is written
                        // into the params object already set on the view and is read at its next
                        // layout.
                        indicatorParams.leftMargin = -(indicatorParams.width >> 1)
                                + (int) (weatherView.centerWidth * ((current - low) / (high - low)));
                        weatherView.triangleImage.setVisibility(View.VISIBLE);
                    }
                    // Math.round gives the nearest whole degree, halves up (21.5 gives 22, -3.7
                    // gives -4).
                    weatherView.temperatureText.setText(Math.round(current) + unit);
                }
                // Min and max are shown only when both readings exist; if either one is missing,
                // both labels show "--". Each label puts the value and its MIN or MAX tag on
                // separate lines, using the platform line separator.
                if (!(DisplayUtils.weatherInfo.getLowTemp() >= WeatherInfo.NO_READING)
                        && !(DisplayUtils.weatherInfo.getHighTemp() >= WeatherInfo.NO_READING)) {
                    weatherView.minText.setText(Math.round(low) + unit
                            + System.getProperty("line.separator") + "MIN");
                    weatherView.maxText.setText(Math.round(high) + unit
                            + System.getProperty("line.separator") + "MAX");
                } else {
                    weatherView.minText.setText("--" + System.getProperty("line.separator") + "MIN");
                    weatherView.maxText.setText("--" + System.getProperty("line.separator") + "MAX");
                }
            }
        }
    }

    /**
     * Does nothing until initViews has built the quick action panel.
     */
    public final void refreshQuickActions() {
        if (quickActionPanel != null) {
            quickActionPanel.findCalculator();
        }
    }

}
