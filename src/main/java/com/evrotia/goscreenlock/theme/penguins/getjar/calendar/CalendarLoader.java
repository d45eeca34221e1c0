package com.evrotia.goscreenlock.theme.penguins.getjar.calendar;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract.Events;

/**
 * Finds the next event that has not ended in Android's calendar provider. The query runs on
 * AsyncQueryHandler's worker thread, and the listener is called on the thread that created this.
 */
public final class CalendarLoader extends AsyncQueryHandler {
    final CalendarListener listener;

    public CalendarLoader(ContentResolver resolver, CalendarListener listener) {
        super(resolver);
        this.listener = listener;
    }

    public final void load() {
        startQuery(0, null, Events.CONTENT_URI,
                new String[] {Events.TITLE, Events.EVENT_LOCATION, Events.DTSTART, Events.DTEND},
                Events.DTEND + " > ?", new String[] {String.valueOf(System.currentTimeMillis())},
                Events.DTSTART + " ASC");
    }

    /** A failed query, such as one without the calendar permission, comes back as null. */
    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
        CalendarEvent event = new CalendarEvent();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                event.title = cursor.getString(0);
                event.location = cursor.getString(1);
                event.startTime = cursor.getLong(2);
                event.endTime = cursor.getLong(3);
            }
            cursor.close();
        }
        listener.bindEvent(event);
    }
}
