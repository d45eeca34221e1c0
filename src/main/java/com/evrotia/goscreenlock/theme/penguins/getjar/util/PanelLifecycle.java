package com.evrotia.goscreenlock.theme.penguins.getjar.util;

/**
 * The screen's lifecycle as it is handed down to the theme's layers. A layer overrides the calls
 * it needs; the others do nothing.
 */
public interface PanelLifecycle {
    void onStart();

    void onStop();

    void onDestroy();

    default void onResume() {
    }

    default void onPause() {
    }

    /** Each time the lock screen is shown. */
    default void onShow() {
    }

    /** Once the screen size is known. */
    default void initViews() {
    }
}
