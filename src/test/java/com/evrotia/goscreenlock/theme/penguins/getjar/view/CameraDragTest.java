/*
 * Tests the camera corner and the unlock slide with real touch drags. Screen.drag sends a down,
 * evenly spaced moves 16 ms apart and an up, then runs two seconds of frames. Each test then reads
 * the outcome from the host: the next started intent, whether the host is finishing, and the
 * duration recorded by Robolectric's vibrator shadow. A camera launch reaches the host as a
 * "camera" request, which the host turns into a still-image camera intent after finishing itself.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraDragTest {
    /**
     * Reads the duration the shadow vibrator last recorded, which is 0 when nothing vibrated.
     */
    static long vibrated(Screen screen) {
        return shadowOf((Vibrator) screen.host.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void dragFromCameraCornerPastAThirdLaunchesCameraWithOneVibration() {
        Screen screen = new Screen();
        // The finger rises 600 px from the camera corner in ten moves of 60 px each.
        screen.drag(690, 1250, 690, 650, 10);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, screen.started().getAction());
        assertTrue(screen.host.isFinishing());
        assertEquals(40, vibrated(screen));
        // Once the camera has launched, the camera layer is hidden again.
        assertEquals(View.INVISIBLE, screen.root.cameraView.getVisibility());
    }

    @Test
    public void shortDragSnapsBackAndStartsNothing() {
        Screen screen = new Screen();
        // The finger rises only 250 px here, in moves of 25 px, so the layer is let go short of
        // the launch point.
        screen.drag(690, 1250, 690, 1000, 10);
        assertNull(screen.started());
        // A top margin of 0 means the layer has returned to where it started.
        assertEquals(0, CameraSlideLayout.cameraLayoutParams.topMargin);
        assertEquals(0, vibrated(screen));
        assertEquals(View.INVISIBLE, screen.root.cameraView.getVisibility());
    }

    @Test
    public void noVibrationWithHapticFeedbackOff() {
        Screen screen = new Screen();
        // Haptic feedback is turned off before the drag, so the launch still happens but the
        // vibrator records nothing.
        Settings.System.putInt(screen.host.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        screen.drag(690, 1250, 690, 650, 10);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, screen.started().getAction());
        assertEquals(0, vibrated(screen));
    }

    @Test
    public void dragFromElsewhereMovesNoLayer() {
        Screen screen = new Screen();
        // This is the same 600 px rise, but it starts at x = 100, away from the corner.
        screen.drag(100, 1250, 100, 650, 10);
        assertNull(screen.started());
        assertEquals(0, CameraSlideLayout.cameraLayoutParams.topMargin);
    }

    @Test
    public void slideRightPastHalfTheWidthUnlocks() {
        Screen screen = new Screen();
        // A 200 px slide to the right does not unlock, but the 400 px slide below does.
        screen.drag(100, 600, 300, 600, 5);
        assertFalse(screen.host.isFinishing());
        screen.drag(100, 600, 500, 600, 5);
        assertTrue(screen.host.isFinishing());
        // The unlock request carries no intent, so the host finishes without starting anything.
        assertNull(screen.started());
    }
}
