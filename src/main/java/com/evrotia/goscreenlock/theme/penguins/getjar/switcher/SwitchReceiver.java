package com.evrotia.goscreenlock.theme.penguins.getjar.switcher;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Takes SwitchBar's broadcast: switch_state 1 to 5 toggles wifi, mobile data, bluetooth, the
 * ringer or the flashlight, and 0 asks for all five states. RootView registers it while it is
 * started.
 */
public final class SwitchReceiver extends BroadcastReceiver {
    /** The names in the failed and clickable actions, by switch id - 1; the flashlight has none. */
    static final String[] NAMES = {"wifi", "apn", "bluth", "ring"};
    /** The torch's state can't be read back, so the switcher keeps what it set. */
    static boolean flashlightOn = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("switch_state", 0);
        if (id < 1 || id > 5) {
            for (int i = 1; i <= 5; i++) {
                sendState(context, i);
            }
            return;
        }
        boolean done;
        // Wifi, mobile data and bluetooth switch a while after they are asked, so after a toggle
        // that succeeds the state asked for is sent; the ringer and the flashlight are read back.
        int asked = -1;
        try {
            asked = id < 4 ? 1 - readState(context, id) : -1;
            done = toggle(context, id);
        } catch (Exception e) {
            done = false;
        }
        // A flashlight that fails has no failed action, so its unchanged state is sent instead.
        if (done && asked >= 0) {
            context.sendBroadcast(new Intent(SwitchActions.ACTIONS[id - 1]).putExtra("STATUS", asked));
        } else if (done || id == 5) {
            sendState(context, id);
        }
        if (id < 5) {
            context.sendBroadcast(new Intent("ios7_failed_" + NAMES[id - 1] + (done ? "_clickable" : "_change")));
        }
    }

    static boolean toggle(Context context, int id) throws Exception {
        switch (id) {
            case 1:
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                return wifi.setWifiEnabled(!wifi.isWifiEnabled());
            case 2:
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephony.setDataEnabled(!telephony.isDataEnabled());
                return true;
            case 3:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                return adapter != null && (adapter.isEnabled() ? adapter.disable() : adapter.enable());
            case 4:
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audio.setRingerMode(audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                        ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
                return true;
            default:
                CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                for (String cameraId : cameras.getCameraIdList()) {
                    if (Boolean.TRUE.equals(cameras.getCameraCharacteristics(cameraId)
                            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                        cameras.setTorchMode(cameraId, !flashlightOn);
                        flashlightOn = !flashlightOn;
                        return true;
                    }
                }
                return false;
        }
    }

    /** 1 is on and 0 off, but for the ringer, whose state is its ringer mode (0 is silent). */
    static void sendState(Context context, int id) {
        int state;
        try {
            state = readState(context, id);
        } catch (Exception e) {
            return;
        }
        context.sendBroadcast(new Intent(SwitchActions.ACTIONS[id - 1]).putExtra("STATUS", state));
    }

    static int readState(Context context, int id) throws Exception {
        switch (id) {
            case 1:
                return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled() ? 1 : 0;
            case 2:
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled() ? 1 : 0;
            case 3:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                return adapter != null && adapter.isEnabled() ? 1 : 0;
            case 4:
                return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            default:
                return flashlightOn ? 1 : 0;
        }
    }
}
