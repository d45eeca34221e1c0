/*
 * Stores the real display size in the static screenWidth and screenHeight that other views read,
 * builds the two layers and forwards the host's lifecycle calls to CameraSlideLayout. onStart
 * registers the receiver for minute ticks and weather and the switcher's receiver, and onStop
 * unregisters both, so the calls must come in start and stop pairs. It also acts as the sliding
 * layer's camera-view callback and alpha listener, mapping alpha 0 to 255 onto the overlay view's
 * 0 to 1.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.switcher.SwitchReceiver;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;
import com.evrotia.goscreenlock.theme.penguins.getjar.weather.WeatherInfo;

/**
 * The theme's root view, which the lock-screen host creates full screen and takes through its
 * screen's lifecycle. The camera view lies behind the sliding layer that holds the lock face and
 * the panel.
 */
public final class RootView extends FrameLayout implements CameraViewCallback, AlphaListener {
    /**
     * Static and overwritten by each new RootView; DisplayUtils' screen-size checks and
     * DateWidget.animateOffset read the height.
     */
    public static int screenWidth;
    public static int screenHeight;
    /** True between onResume and onPause. */
    public static boolean resumed = false;

    ImageView cameraView;
    CameraSlideLayout cameraSlideLayout;
    final BroadcastReceiver hostReceiver = new HostEventReceiver(this);
    final BroadcastReceiver switchReceiver = new SwitchReceiver();

    public RootView(Context context) {
        super(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        DisplayUtils.feedbackSettings = new DisplayUtils.FeedbackSettings(context.getContentResolver());

        cameraView = new ImageView(context);
        cameraView.setImageResource(R.drawable.camera);
        cameraView.setBackgroundColor(Color.BLACK);
        cameraView.setVisibility(View.INVISIBLE);
        addView(cameraView);

        cameraSlideLayout = new CameraSlideLayout(context, this, this, R.drawable.panel_bg);
        addView(cameraSlideLayout);
        // Called here because the screen size has just been stored, which is when PanelLifecycle
        // says initViews runs.
        cameraSlideLayout.contentView.initViews();
    }

    public final void onStart() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(WeatherInfo.ACTION);
        getContext().registerReceiver(hostReceiver, filter);
        getContext().registerReceiver(switchReceiver, new IntentFilter("com.evrotia.goscreenlock.theme.penguins.getjar.switch"));
        cameraSlideLayout.onStart();
    }

    public final void onResume() {
        resumed = true;
        cameraSlideLayout.onResume();
        cameraSlideLayout.contentView.onShow();
        // Each resume makes the lock face fully opaque again and brings its clock up to now,
        // whatever state the last pause left it in.
        applyAlpha(255);
        cameraSlideLayout.resetOverlay();
        cameraSlideLayout.refreshQuickActions();
    }

    public final void onPause() {
        resumed = false;
        cameraSlideLayout.onPause();
    }

    public final void onStop() {
        getContext().unregisterReceiver(hostReceiver);
        getContext().unregisterReceiver(switchReceiver);
        cameraSlideLayout.onStop();
    }

    public final void onDestroy() {
        cameraSlideLayout.onDestroy();
    }

    /** The camera view shows through as the layer rises. */
    @Override
    public final void setCameraViewAlpha() {
        // topMargin goes negative as the layer rises, so alpha runs from 0 at rest to 1 a full
        // screen up; topMargin -427 on an 854-pixel screen gives 0.5.
        cameraView.setAlpha(-CameraSlideLayout.cameraLayoutParams.topMargin / (float) screenHeight);
    }

    @Override
    public final void setCameraViewVisiable(boolean visible) {
        cameraView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void applyAlpha(int alpha) {
        cameraSlideLayout.overlayView.setAlpha(alpha / 255f);
    }

    @Override
    public final void animateAlpha(int alpha, int ms) {
        cameraSlideLayout.overlayView.animate().alpha(alpha / 255f).setDuration(ms);
    }
}
