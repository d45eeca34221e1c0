/*
 * Builds an ACTION_VIEW intent on the calendar provider's time path, so the calendar app opens at
 * the current moment; the test expects CONTENT_URI/time/ followed by the clock in milliseconds.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** Opens the calendar app at today. */
    public static Intent buildIntent(Context context) {
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(builder, System.currentTimeMillis());
        return new Intent(Intent.ACTION_VIEW, builder.build());
    }
}
