/*
 * Tests the calculator shortcut in the quick-action panel against Robolectric's package manager.
 * One test first registers a made-up activity with a MAIN/LAUNCHER filter, and the other registers
 * nothing. Both click the button, run 100 ms of frames, and read what the host started.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickActionTest {
    @Test
    public void calculatorShortcutLaunchesTheInstalledCalculator() throws Exception {
        ComponentName calculator = new ComponentName("org.example.calculator", "org.example.calculator.Main");
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers the activity and gives it a launcher filter, so it can be resolved as a
        // launchable app.
        shadowOf(packages).addActivityIfNotPresent(calculator);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packages).addIntentFilterForActivity(calculator, launcher);

        Screen screen = new Screen();
        screen.root.cameraSlideLayout.contentView.quickActionPanel.calculatorButton.performClick();
        // Lets the click's posted work and the host's request receiver run before anything is
        // checked.
        screen.idle(100);
        assertEquals(calculator, screen.started().getComponent());
        // getNextStartedActivity removes each intent it returns, so null here shows that exactly
        // one intent was started.
        assertNull(screen.started());
    }

    @Test
    public void withNoCalculatorTheShortcutStartsNothing() {
        Screen screen = new Screen();
        screen.root.cameraSlideLayout.contentView.quickActionPanel.calculatorButton.performClick();
        screen.idle(100);
        // With no calculator installed, the click leads to no started activity.
        assertNull(screen.started());
    }
}
