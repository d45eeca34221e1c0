package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

/**
 * The lock face: the clock, the date line, the slide-to-unlock hint and the camera glyph in the
 * bottom-right corner. It also moves the bottom arrow with the panel's top edge.
 */
public final class DateWidget extends RelativeLayout {
    final ArrowTrailView curveView;
    final int timeViewId = 0x101;
    TimeDigitsView timeView;
    TextView dateText;
    Time time = new Time();
    /** Set by DateUpdateListener once dateText holds the date. */
    boolean dateReady = false;
    ImageView cameraImage;
    int slideStartX;

    public DateWidget(Context context, ArrowTrailView curveView) {
        super(context);
        this.curveView = curveView;

        timeView = new TimeDigitsView(context, "time");
        timeView.setId(timeViewId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.topMargin = DisplayUtils.dp(60);
        addView(timeView, params);

        dateText = new TextView(context);
        dateText.setTextColor(Color.WHITE);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, timeViewId);
        params.addRule(CENTER_HORIZONTAL);
        addView(dateText, params);

        addView(new SlideUnlockView(context));

        cameraImage = new ImageView(context);
        cameraImage.setImageResource(R.drawable.camera);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.rightMargin = params.bottomMargin = DisplayUtils.dp(10);
        addView(cameraImage, params);
    }

    /** Brings the clock and the date up to now; the 12-hour clock gets the Latin am/pm marker. */
    public final void resetOverlay() {
        timeView.setTime(DateFormat.is24HourFormat(getContext())
                ? DateFormat.format(TimeDigitsView.timeFormats[1], System.currentTimeMillis()).toString()
                : new SimpleDateFormat(TimeDigitsView.timeFormats[0], Locale.US).format(System.currentTimeMillis()));
        new DateFadeStarter(this).run();
    }

    /** y is the panel's top edge; the arrow follows it at once. */
    public final void setOffset(int y) {
        animateOffset(1, y);
        curveView.startY = curveView.targetY;
    }

    /** The arrow moves to stay above the panel's top edge y over ms milliseconds. */
    public final void animateOffset(int ms, int y) {
        if (curveView.midPoint != null) {
            curveView.startY = curveView.midPoint.y;
            curveView.targetY = RootView.screenHeight - y + curveView.width / 3 + curveView.offsetY;
            curveView.duration = Math.max(ms, 1);
            curveView.startTime = System.currentTimeMillis();
            curveView.animating = true;
            curveView.invalidate();
        }
    }

    /**
     * A touch on the camera glyph starts the camera drag, and one on the bottom arrow, or any while
     * the panel is open, the panel drag: both are left to CameraSlideLayout. Any other is a slide,
     * which unlocks when it ends more than half the width to the right.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            slideStartX = x;
            if (CameraSlideLayout.animState == 2 || x >= curveView.getLeft() && x < curveView.getRight()
                    && y >= getHeight() - curveView.width) {
                CameraSlideLayout.pageState = 2;
                return false;
            }
            if (x >= cameraImage.getLeft() && y >= cameraImage.getTop()) {
                CameraSlideLayout.pageState = 1;
                return false;
            }
        } else if (action == MotionEvent.ACTION_UP && x - slideStartX > getWidth() / 2) {
            DisplayUtils.launchModule(getContext(), "unlock", null);
        }
        return true;
    }
}
