package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import lockhost.HostActivity;
import org.robolectric.Robolectric;

/** The stand-in host with the theme on its screen, and a finger on it. */
final class Screen {
    final HostActivity host;
    final RootView root;

    Screen(Intent weather) {
        host = Robolectric.buildActivity(HostActivity.class, weather).setup().get();
        root = host.rootView;
        idle(300);
    }

    Screen() {
        this(new Intent());
    }

    /** Robolectric draws nothing by itself, so this stands for the display: a frame every 16 ms. */
    void idle(long ms) {
        View screen = host.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** A drag in steps of 16 ms, released at the end. */
    void drag(float x0, float y0, float x1, float y1, int steps) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            idle(16);
            touch(down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        touch(down, MotionEvent.ACTION_UP, x1, y1);
        idle(2000);
    }

    void touch(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        host.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }
}
