package com.evrotia.goscreenlock.theme.penguins.getjar.calendar;

public interface CalendarListener {
    /** Gets a CalendarEvent, one with no title when there is none. */
    void bindEvent(Object object);
}
