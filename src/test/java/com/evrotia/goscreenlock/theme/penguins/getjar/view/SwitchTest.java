/*
 * Tests the switch bar's five toggles: Wi-Fi, mobile data, Bluetooth, ringer and flashlight. The
 * fields fetch system services from the application context, so the test reads the same
 * Robolectric shadows that the theme changes. openPanelWithFlash registers a camera with a flash
 * before the Screen is built, then opens the panel with an upward drag. Each test clicks a button,
 * runs 100 ms of frames, and compares the device state with the icon's resource entry name. A
 * custom shadow and a Bluetooth-unsupported flag cover toggles that lag behind or fail.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWifiManager;

@RunWith(RobolectricTestRunner.class)
public class SwitchTest {
    /**
     * The services are fetched once per test instance; each test runs in a fresh Robolectric
     * environment.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    final CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);

    /**
     * Returns the resource entry name of the drawable currently set on the button.
     */
    static String icon(ImageView button) {
        return button.getResources().getResourceEntryName(shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    static ImageView[] buttons(Screen screen) {
        SwitchBar bar = screen.root.cameraSlideLayout.contentView.switchBar;
        // The order here matches the names and states arrays in the first test.
        return new ImageView[] {bar.wifiButton, bar.apnButton, bar.bluetoothButton, bar.ringerButton, bar.flashlightButton};
    }

    /**
     * Camera "0" reports a flash and starts with the torch off, so the flashlight toggle has a
     * torch to switch; this must happen before the Screen exists.
     */
    Screen openPanelWithFlash() throws Exception {
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        cameras.setTorchMode("0", false);
        Screen screen = new Screen();
        screen.drag(360, 1260, 360, 500, 10);
        return screen;
    }

    @Test
    public void eachClickSwitchesTheDeviceAndTheIconFollows() throws Exception {
        Screen screen = openPanelWithFlash();
        String[] names = {"wifi", "apn", "bluth", "rington", "flashlight"};
        // For the ringer, "on" means silent; the torch state is read from the camera shadow.
        BooleanSupplier[] states = {wifi::isWifiEnabled, telephony::isDataEnabled,
                BluetoothAdapter.getDefaultAdapter()::isEnabled,
                () -> audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT, () -> shadowOf(cameras).getTorchMode("0")};
        ImageView[] buttons = buttons(screen);
        // For each button, one click must flip the device state, set the matching _on or _off
        // icon, and leave the button clickable for the next click.
        for (int i = 0; i < 5; i++) {
            boolean was = states[i].getAsBoolean();
            buttons[i].performClick();
            screen.idle(100);
            assertEquals(names[i], !was, states[i].getAsBoolean());
            assertEquals(names[i] + (was ? "_off" : "_on"), icon(buttons[i]));
            assertTrue(buttons[i].isClickable());
        }
        // The torch goes off again, since the switcher keeps its state for the whole run.
        buttons[4].performClick();
        screen.idle(100);
        // After the second torch click, the icon is back to off.
        assertEquals("flashlight_off", icon(buttons[4]));
        // Once the theme is stopped, the switcher takes no switch broadcast.
        boolean wifiWas = wifi.isWifiEnabled();
        // Stops the root view directly, without stopping the host activity.
        screen.root.onStop();
        buttons[0].performClick();
        screen.idle(100);
        // A click after the stop leaves Wi-Fi as it was.
        assertEquals(wifiWas, wifi.isWifiEnabled());
    }

    /** A radio that is off and comes on a while after it is asked. */
    @Implements(WifiManager.class)
    public static class SlowWifi extends ShadowWifiManager {
        @Implementation
        @Override
        protected boolean isWifiEnabled() {
            return false;
        }

        @Implementation
        @Override
        protected boolean setWifiEnabled(boolean enabled) {
            return true;
        }
    }

    @Test
    @Config(shadows = SlowWifi.class)
    public void wifiShowsTheStateAskedFor() throws Exception {
        Screen screen = openPanelWithFlash();
        ImageView button = buttons(screen)[0];
        // Wi-Fi reads as off at start.
        assertEquals("wifi_off", icon(button));
        button.performClick();
        screen.idle(100);
        // The icon shows the state that was asked for, even though the device still reports Wi-Fi
        // as off.
        assertEquals("wifi_on", icon(button));
        assertTrue(button.isClickable());
    }

    @Test
    public void failedTogglePutsTheIconBack() throws Exception {
        // With Bluetooth unsupported, turning it on cannot succeed.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Screen screen = openPanelWithFlash();
        ImageView bluetooth = buttons(screen)[2];
        bluetooth.performClick();
        // The icon changes to on as soon as the button is clicked, before any frames run.
        assertEquals("bluth_on", icon(bluetooth));
        screen.idle(100);
        // After 100 ms the failed request sets the icon back to off, and the button stays
        // clickable.
        assertEquals("bluth_off", icon(bluetooth));
        assertTrue(bluetooth.isClickable());
    }

    @Test
    public void ringerIsOnWhenSilent() throws Exception {
        // Vibrate mode is not silent, so the ringer icon starts off.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Screen screen = openPanelWithFlash();
        ImageView ringer = buttons(screen)[3];
        assertEquals("rington_off", icon(ringer));
        ringer.performClick();
        screen.idle(100);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("rington_on", icon(ringer));
        ringer.performClick();
        screen.idle(100);
        // The second click goes to normal mode, not back to vibrate.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals("rington_off", icon(ringer));
    }

    @Test
    public void refreshSetsEveryIconFromTheDevice() {
        // Every device state is set before the Screen is built. No camera is registered here, so
        // the flashlight shows off.
        wifi.setWifiEnabled(false);
        shadowOf(telephony).setDataEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ImageView[] buttons = buttons(new Screen());
        assertEquals("wifi_off", icon(buttons[0]));
        assertEquals("apn_on", icon(buttons[1]));
        assertEquals("bluth_on", icon(buttons[2]));
        assertEquals("rington_on", icon(buttons[3]));
        assertEquals("flashlight_off", icon(buttons[4]));
    }
}
