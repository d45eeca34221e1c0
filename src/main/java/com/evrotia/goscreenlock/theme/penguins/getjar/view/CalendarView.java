/*
 * Shows one calendar event as a vertical stack of white single-line texts: a title, a location and
 * a time range, plus a fallback message that replaces all three when the event has no title. The
 * constructor builds the four texts, sizes them by screen class and starts a CalendarLoader,
 * passing this view as its CalendarListener. bindEvent, the method of that interface, is where an
 * event object arrives and is written into the texts. Each text ends in an ellipsis rather than
 * wrapping when it is too long.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.calendar.CalendarEvent;
import com.evrotia.goscreenlock.theme.penguins.getjar.calendar.CalendarListener;
import com.evrotia.goscreenlock.theme.penguins.getjar.calendar.CalendarLoader;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CalendarView extends LinearLayout implements CalendarListener {
    TextView emptyText;
    TextView titleText;
    TextView locationText;
    TextView timeText;

    CalendarLoader calendarLoader;
    int width;
    int height;

    /**
     * Both formats are created on the first bindEvent call and reused after that. They use the
     * default locale and format times in the default time zone.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;

    public CalendarView(Context context, int width, int height) {
        super(context);
        // The orientation is set before any addView call, so the three texts added without
        // explicit params get LinearLayout's vertical defaults: full width and wrapped height.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.width = width;
        this.height = height;

        emptyText = new TextView(context);
        addView(emptyText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyText.setTextColor(0xffffffff);
        if (DisplayUtils.isSmallScreen()) {
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        } else if (DisplayUtils.isMediumScreen()) {
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        } else {
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        }
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setSingleLine(true);
        emptyText.setEllipsize(TruncateAt.END);
        emptyText.setText(context.getResources().getString(R.string.calendar_default));
        // It starts hidden. bindEvent shows it only when an event's title is null or blank, and
        // hides it again when a titled event comes.
        emptyText.setVisibility(View.GONE);

        titleText = new TextView(context);
        addView(titleText);
        titleText.setTextColor(0xffffffff);
        if (DisplayUtils.isSmallScreen()) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        } else if (DisplayUtils.isMediumScreen()) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        } else {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        }
        titleText.setGravity(Gravity.LEFT | Gravity.TOP);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TruncateAt.END);

        locationText = new TextView(context);
        addView(locationText);
        locationText.setTextColor(0xffffffff);
        if (DisplayUtils.isSmallScreen()) {
            locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        } else if (DisplayUtils.isMediumScreen()) {
            locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        } else {
            locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        }
        locationText.setGravity(Gravity.LEFT | Gravity.TOP);
        locationText.setSingleLine(true);
        locationText.setEllipsize(TruncateAt.END);

        timeText = new TextView(context);
        addView(timeText);
        timeText.setTextColor(0xffffffff);
        if (DisplayUtils.isSmallScreen()) {
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        } else if (DisplayUtils.isMediumScreen()) {
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        } else {
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        }
        timeText.setGravity(Gravity.LEFT | Gravity.TOP);
        timeText.setSingleLine(true);
        timeText.setEllipsize(TruncateAt.END);

        // Loading begins at construction, so the texts hold no event until the loader passes one
        // to bindEvent.
        calendarLoader = new CalendarLoader(context.getContentResolver(), this);
        calendarLoader.load();
    }

    @Override
    public final void bindEvent(Object object) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MM.dd HH:mm");
        }
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm");
        }

        // A null object, or an object of another type, leaves calendarEvent null. The
        // ClassCastException is caught and printed, and nothing on screen changes.
        CalendarEvent calendarEvent = null;
        try {
            calendarEvent = (CalendarEvent) object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (calendarEvent != null) {
            if (titleText != null && locationText != null && timeText != null) {
                // A title that is empty or only whitespace hides the three detail texts and shows
                // the fallback message. The location and time texts are still filled in below,
                // even while they are hidden.
                if (calendarEvent.title != null && calendarEvent.title.trim().length() > 0) {
                    titleText.setText(calendarEvent.title);
                    emptyText.setVisibility(View.GONE);
                    titleText.setVisibility(View.VISIBLE);
                    locationText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                    locationText.setVisibility(View.GONE);
                    timeText.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                // A null or blank location shows "--", the same placeholder the time text uses.
                if (calendarEvent.location != null && calendarEvent.location.trim().length() > 0) {
                    locationText.setText(calendarEvent.location);
                } else {
                    locationText.setText("--");
                }
                // Both times must be positive epoch milliseconds; zero or a negative value in
                // either one shows "--". Otherwise the start shows month, day and time and the end
                // shows only its time. For example, 3 March 09:30 to 10:15 gives "03.03 09:30 -
                // 10:15".
                if (calendarEvent.startTime > 0 && calendarEvent.endTime > 0) {
                    timeText.setText(
                                    new StringBuilder(dateFormat.format(new Date(calendarEvent.startTime)))
                                    .append(" - ")
                                    .append(timeFormat.format(new Date(calendarEvent.endTime))));
                } else {
                    timeText.setText("--");
                }
            }
        }
    }

}
