/*
 * Robolectric tests for the panel's calendar card. They run against an in-memory SQLite provider
 * registered under the calendar authority, so CalendarLoader's own filter and order decide what
 * shows. calendarWith fixes the clock at NOW and inserts the rows before building a Screen, so the
 * loader queries rows that already exist. The click tests check, in order, which intents the host
 * is asked to start.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.view.View;

import lockhost.HostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    static final long NOW = LockFaceTest.WEDNESDAY_2105;
    static final long HOUR = 3600000L;

    /** A calendar provider with an events table in memory, which runs the loader's query for real. */
    public static class Calendar extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the Events constants that the loader projects, filters and sorts
            // on, so its query runs unchanged.
            db.execSQL("CREATE TABLE events (title TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns an open cursor on the one table whatever the URI; the loader closes it.
            return db.query("events", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("events", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Takes events in groups of four strings: title, location, then start and end in half-hours
     * from NOW. For example, "2" and "3" give NOW + 1 h to NOW + 1.5 h.
     */
    static CalendarView calendarWith(String... events) {
        SystemClock.setCurrentTimeMillis(NOW);
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        for (int i = 0; i < events.length; i += 4) {
            ContentValues values = new ContentValues();
            values.put(Events.TITLE, events[i]);
            values.put(Events.EVENT_LOCATION, events[i + 1]);
            values.put(Events.DTSTART, NOW + Long.parseLong(events[i + 2]) * HOUR / 2);
            values.put(Events.DTEND, NOW + Long.parseLong(events[i + 3]) * HOUR / 2);
            calendar.insert(Events.CONTENT_URI, values);
        }
        return new Screen().root.cameraSlideLayout.contentView.calendarView;
    }

    @Test
    public void showsTheNextEventThatHasNotEnded() {
        // Review ended half an hour ago, so dtend > now drops it. Standup starts an hour from now,
        // before Dentist at three hours, so ascending dtstart puts it first.
        CalendarView view = calendarWith("Dentist", "", "6", "8", "Standup", "Room 4", "2", "3", "Review", "", "-4", "-1");
        assertEquals("Standup", view.titleText.getText().toString());
        assertEquals("Room 4", view.locationText.getText().toString());
        assertEquals("12.16 22:05 - 22:35", view.timeText.getText().toString());
        assertEquals(View.GONE, view.emptyText.getVisibility());
    }

    @Test
    public void withNoEventTheDefaultShows() {
        // Only an ended event exists, so the cursor is empty and the listener gets an event with
        // no title.
        CalendarView view = calendarWith("Review", "", "-4", "-1");
        assertEquals(View.VISIBLE, view.emptyText.getVisibility());
        assertEquals(View.GONE, view.titleText.getVisibility());
    }

    @Test
    public void clickOpensTheCalendarAfterWeatherSettingsWhenNeeded() {
        Screen screen = new Screen(new Intent().putExtra("needs_location", true));
        long today = ShadowSystem.currentTimeMillis();
        screen.root.cameraSlideLayout.contentView.calendarView.performClick();
        screen.idle(100);
        Intent calendar = screen.started();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        // The time segment is the clock at the click, which is why today is read before idling.
        assertEquals(CalendarContract.CONTENT_URI + "/time/" + today, calendar.getDataString());
        // Each started() call takes the next started intent, so the calendar comes before weather
        // settings.
        assertEquals(HostActivity.ACTION_WEATHER_SETTINGS, screen.started().getAction());
    }

    @Test
    public void clickOpensOnlyTheCalendarWhenNoLocationIsNeeded() {
        Screen screen = new Screen();
        screen.root.cameraSlideLayout.contentView.calendarView.performClick();
        screen.idle(100);
        assertEquals(Intent.ACTION_VIEW, screen.started().getAction());
        // Without needs_location, only the calendar is started.
        assertNull(screen.started());
    }
}
