/*
 * Tests the clock and the date line on the lock face at a fixed local time. startAt sets
 * Robolectric's clock and the 12/24-hour setting, and only then builds the Screen, so the face
 * reads both values when it starts. clock turns the visible digit images into a string of tokens,
 * one for each drawable's resource entry name. Locale qualifiers pick the Chinese am/pm images and
 * the Chinese date format.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LockFaceTest {
    /**
     * A Wednesday at 21:05, in the default time zone.
     */
    static final long WEDNESDAY_2105 = new GregorianCalendar(2026, Calendar.DECEMBER, 16, 21, 5).getTimeInMillis();

    /**
     * The order matters: the Screen constructor runs the activity setup, so the time and the
     * setting must already be in place.
     */
    static Screen startAt(long time, String hours) {
        SystemClock.setCurrentTimeMillis(time);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, hours);
        return new Screen();
    }

    /** The clock's images by name, the am/pm one only while it shows. */
    static String clock(Screen screen) {
        TimeDigitsView digits = screen.root.cameraSlideLayout.overlayView.timeView;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < digits.getChildCount(); i++) {
            ImageView image = (ImageView) digits.getChildAt(i);
            if (image.getVisibility() == View.VISIBLE) {
                // Gives the resource id that the image's drawable was loaded from.
                int id = shadowOf(image.getDrawable()).getCreatedFromResId();
                // Drops the first five characters of the entry name, so an image whose entry name
                // ends in "dot" adds the token "dot".
                names.append(digits.getResources().getResourceEntryName(id).substring(5)).append(' ');
            }
        }
        // The trim removes the final space, and a clock with no visible images gives "".
        return names.toString().trim();
    }

    @Test
    public void showsClockAndDateAndFollowsTheMinute() {
        Screen screen = startAt(WEDNESDAY_2105, "24");
        // At 21:05 in 24-hour mode there are four digits and a separator, with no am/pm image.
        assertEquals("2 1 dot 0 5", clock(screen));
        assertEquals("Wednesday, December 16", screen.root.cameraSlideLayout.overlayView.dateText.getText().toString());

        // Moving the clock forward alone does not update the face: the time-tick broadcast and a
        // second of frames bring it to 21:06.
        SystemClock.setCurrentTimeMillis(WEDNESDAY_2105 + 60000);
        screen.host.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        screen.idle(1000);
        assertEquals("2 1 dot 0 6", clock(screen));
    }

    @Test
    public void twelveHourClockShowsAmOrPm() {
        // In 12-hour mode, 21:05 shows as 09:05 with a leading zero and the pm image.
        assertEquals("0 9 dot 0 5 pm", clock(startAt(WEDNESDAY_2105, "12")));
        // One day later minus twelve hours is 09:05 in the morning of the next day, so the am
        // image shows.
        assertEquals("0 9 dot 0 5 am", clock(startAt(WEDNESDAY_2105 + 86400000L - 12 * 3600000L, "12")));
        // Robolectric's clock only goes forward: the Chinese case is a day later.
        RuntimeEnvironment.setQualifiers("+zh-rCN");
        // Under zh-rCN the am/pm images are the _cn ones: this is a day later at 21:05, so pm_cn
        // shows.
        assertEquals("0 9 dot 0 5 pm_cn", clock(startAt(WEDNESDAY_2105 + 86400000L, "12")));
        assertEquals("0 9 dot 0 5 am_cn", clock(startAt(WEDNESDAY_2105 + 2 * 86400000L - 12 * 3600000L, "12")));
    }

    @Test
    @Config(qualifiers = "+zh")
    public void chineseDateLine() {
        Screen screen = startAt(WEDNESDAY_2105, "24");
        // In Chinese the date line puts month and day first, then the weekday.
        assertEquals("12月16日 星期三", screen.root.cameraSlideLayout.overlayView.dateText.getText().toString());
    }
}
