package com.evrotia.goscreenlock.theme.penguins.getjar.calendar;

/** One calendar event; times are in milliseconds since the epoch. */
public final class CalendarEvent {
    public String title;
    public String location;
    public long startTime;
    public long endTime;
}
