package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ViewAnimator shadow keeps the shown child apart from the field that
 * ViewSwitcher.getNextView reads, so an ImageSwitcher loses its images; this one lets Android's
 * code run.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
