/*
 * Handles the _clickable broadcasts that SwitchReceiver sends after a toggle of wifi, APN,
 * bluetooth or ringer went through. The flashlight has no such action, and any other action is
 * ignored.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Makes a SwitchBar button clickable again once its switch has changed.
 */
final class ClickableStateReceiver extends BroadcastReceiver {
    final SwitchBar switchBar;

    ClickableStateReceiver(SwitchBar switchBar) {
        this.switchBar = switchBar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each string must equal "ios7_failed_" plus the switch's entry in SwitchReceiver.NAMES
        // plus "_clickable", or that switch's broadcast goes unhandled.
        if ("ios7_failed_wifi_clickable".equals(action)) {
            switchBar.wifiButton.setClickable(true);
        } else if ("ios7_failed_apn_clickable".equals(action)) {
            switchBar.apnButton.setClickable(true);
        } else if ("ios7_failed_bluth_clickable".equals(action)) {
            switchBar.bluetoothButton.setClickable(true);
        } else if ("ios7_failed_ring_clickable".equals(action)) {
            switchBar.ringerButton.setClickable(true);
        }
    }
}
