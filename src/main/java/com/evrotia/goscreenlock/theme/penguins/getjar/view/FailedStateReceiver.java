/*
 * SwitchReceiver sends ios7_failed_<name>_change when toggling wifi, APN, bluetooth or ringer
 * threw or returned false. Each branch negates the matching SwitchBar flag, takes the on or off
 * drawable from the negated value and re-enables the button. Other actions fall through, and the
 * flashlight has no failed action.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;

/**
 * A switch that failed to change: its button's on flag and icon go back to where they were before
 * the click, and the button is clickable again.
 */
final class FailedStateReceiver extends BroadcastReceiver {
    final SwitchBar switchBar;

    FailedStateReceiver(SwitchBar switchBar) {
        this.switchBar = switchBar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("ios7_failed_wifi_change".equals(action)) {
            // Negating rather than reading the device gives the state before the click: if wifi
            // was off and the click set wifiOn to true, a failure makes it false again and
            // wifi_off is drawn.
            switchBar.wifiOn = !switchBar.wifiOn;
            switchBar.wifiButton.setImageResource(switchBar.wifiOn ? R.drawable.wifi_on : R.drawable.wifi_off);
            // Clickable is set last, after the flag and the icon agree, so the next tap starts
            // from the restored state.
            switchBar.wifiButton.setClickable(true);
        } else if ("ios7_failed_apn_change".equals(action)) {
            switchBar.apnOn = !switchBar.apnOn;
            switchBar.apnButton.setImageResource(switchBar.apnOn ? R.drawable.apn_on : R.drawable.apn_off);
            switchBar.apnButton.setClickable(true);
        } else if ("ios7_failed_bluth_change".equals(action)) {
            switchBar.bluetoothOn = !switchBar.bluetoothOn;
            switchBar.bluetoothButton.setImageResource(switchBar.bluetoothOn ? R.drawable.bluth_on : R.drawable.bluth_off);
            switchBar.bluetoothButton.setClickable(true);
        } else if ("ios7_failed_ring_change".equals(action)) {
            switchBar.ringerOn = !switchBar.ringerOn;
            switchBar.ringerButton.setImageResource(switchBar.ringerOn ? R.drawable.rington_on : R.drawable.rington_off);
            switchBar.ringerButton.setClickable(true);
        }
    }
}
