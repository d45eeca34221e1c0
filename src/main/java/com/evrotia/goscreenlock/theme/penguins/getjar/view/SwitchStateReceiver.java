/*
 * Receives switch state broadcasts for a SwitchBar and sets the matching button's icon and on/off
 * flag together. This way the bar's next tap toggles from the reported state rather than from its
 * own guess. The action name picks the button, and the int extra "STATUS" picks on or off. Any
 * exception thrown while handling a broadcast is caught and ignored.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;

final class SwitchStateReceiver extends BroadcastReceiver {
    final SwitchBar switchBar;

    SwitchStateReceiver(SwitchBar switchBar) {
        this.switchBar = switchBar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without extras leaves every button unchanged.
        Bundle bundle = intent.getExtras();
        try {
            if (bundle != null) {
                // Bundle.getInt returns 0 when "STATUS" is absent. That reads as off for four of
                // the switches but as on for the ringer.
                int currentState = bundle.getInt("STATUS");
                // A null action throws here and is caught below. An action that matches none of
                // the five names changes nothing.
                if (intent.getAction().equals("ios7_switch_wifi_change")) {
                    if (switchBar.wifiButton != null) {
                        if (1 == currentState) {
                            switchBar.wifiButton.setImageResource(R.drawable.wifi_on);
                            switchBar.wifiOn = true;
                        } else {
                            switchBar.wifiButton.setImageResource(R.drawable.wifi_off);
                            switchBar.wifiOn = false;
                        }
                    }
                } else if (intent.getAction().equals("ios7_switch_gprs_change")) {
                    // The gprs action drives the APN button and the apnOn flag.
                    if (switchBar.apnButton != null) {
                        if (1 == currentState) {
                            switchBar.apnButton.setImageResource(R.drawable.apn_on);
                            switchBar.apnOn = true;
                        } else {
                            switchBar.apnButton.setImageResource(R.drawable.apn_off);
                            switchBar.apnOn = false;
                        }
                    }
                } else if (intent.getAction().equals("ios7_switch_blue_tooth_change")) {
                    if (switchBar.bluetoothButton != null) {
                        if (1 == currentState) {
                            switchBar.bluetoothButton.setImageResource(R.drawable.bluth_on);
                            switchBar.bluetoothOn = true;
                        } else {
                            switchBar.bluetoothButton.setImageResource(R.drawable.bluth_off);
                            switchBar.bluetoothOn = false;
                        }
                    }
                } else if (intent.getAction().equals("ios7_switch_ringer_change")) {
                    if (switchBar.ringerButton != null) {
                        // The ringer reverses the rule the other switches use: status 0 means on
                        // and any other value means off. The other four switches are on only for
                        // status 1.
                        if (currentState == 0) {
                            switchBar.ringerButton.setImageResource(R.drawable.rington_on);
                            switchBar.ringerOn = true;
                        } else {
                            switchBar.ringerButton.setImageResource(R.drawable.rington_off);
                            switchBar.ringerOn = false;
                        }
                    }
                } else if (intent.getAction().equals("ios7_flash_light_change")) {
                    if (switchBar.flashlightButton != null) {
                        if (1 == currentState) {
                            switchBar.flashlightButton.setImageResource(R.drawable.flashlight_on);
                            switchBar.flashlightOn = true;
                        } else {
                            switchBar.flashlightButton.setImageResource(R.drawable.flashlight_off);
                            switchBar.flashlightOn = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // just ignore
        }
    }

}
