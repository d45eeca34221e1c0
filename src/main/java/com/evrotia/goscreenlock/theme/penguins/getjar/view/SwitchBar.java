/*
 * Builds the right-hand column of five toggle buttons (wifi, APN, Bluetooth, ringer and
 * flashlight) and keeps their icons and on/off flags in step with broadcasts. A tap sends a
 * broadcast carrying the switch number and flips the button's flag and icon straight away. Except
 * for the flashlight, the tapped button is then made unclickable. The constructor registers three
 * receivers, for state, failure and clickable actions. SwitchStateReceiver writes reported states
 * back into the icons and flags. unregisterReceivers must be called to release all three
 * receivers.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.switcher.SwitchActions;

public final class SwitchBar extends LinearLayout implements View.OnClickListener {
    ImageView wifiButton;
    ImageView apnButton;
    ImageView bluetoothButton;
    ImageView ringerButton;
    ImageView flashlightButton;

    BroadcastReceiver stateReceiver;
    BroadcastReceiver failedReceiver;
    BroadcastReceiver clickableReceiver;

    Intent switchIntent;

    boolean wifiOn;
    boolean apnOn;
    boolean bluetoothOn;
    boolean ringerOn;
    boolean flashlightOn;

    int width;
    int height;

    public SwitchBar(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;

        this.switchIntent = new Intent("android.intent.action.MAIN");

        // The height is shared by five buttons and six margins of 5% each, and the button size is
        // capped at 80% of the width. With height 1000 and width 165, the margin is 50, (1000 −
        // 300) / 5 = 140 and 0.8 × 165 = 132, so each button is 132 px square.
        int margin = (int) (this.height * 0.05);
        int switchSize = Math.min((this.height - margin * 6) / 5, (int) (this.width * 0.80f));

        // All five buttons share this one params object, so changing it for one button changes it
        // for all of them.
        LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(switchSize,
                switchSize);
        switchParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        switchParams.topMargin = margin;

        if (wifiButton == null) {
            wifiButton = new ImageView(getContext());
            wifiButton.setImageResource(R.drawable.wifi_off);
            addView(wifiButton);
            wifiButton.setLayoutParams(switchParams);
            wifiButton.setOnClickListener(this);
        }
        if (apnButton == null) {
            apnButton = new ImageView(getContext());
            apnButton.setImageResource(R.drawable.apn_off);
            addView(apnButton);
            apnButton.setLayoutParams(switchParams);
            apnButton.setOnClickListener(this);
        }
        if (bluetoothButton == null) {
            bluetoothButton = new ImageView(getContext());
            bluetoothButton.setImageResource(R.drawable.bluth_off);
            addView(bluetoothButton);
            bluetoothButton.setLayoutParams(switchParams);
            bluetoothButton.setOnClickListener(this);
        }
        if (ringerButton == null) {
            ringerButton = new ImageView(getContext());
            ringerButton.setImageResource(R.drawable.rington_off);
            addView(ringerButton);
            ringerButton.setLayoutParams(switchParams);
            ringerButton.setOnClickListener(this);
        }
        if (flashlightButton == null) {
            flashlightButton = new ImageView(getContext());
            flashlightButton.setImageResource(R.drawable.flashlight_off);
            addView(flashlightButton);
            flashlightButton.setLayoutParams(switchParams);
            flashlightButton.setOnClickListener(this);
            flashlightOn = false;
        }

        // Schedules a RefreshTask for this bar to run 200 ms later through the view's message
        // queue.
        postDelayed(new RefreshTask(this), 200);

        IntentFilter stateFilter = new IntentFilter();
        // The state actions come from the SwitchActions.ACTIONS array. SwitchStateReceiver acts on
        // the five action names it checks for and ignores any others.
        for (int i = 0, actionCount = SwitchActions.ACTIONS.length; i < actionCount; i++) {
            stateFilter.addAction(SwitchActions.ACTIONS[i]);
        }
        stateReceiver = new SwitchStateReceiver(this);
        context.registerReceiver(stateReceiver, stateFilter);

        // The failure and clickable actions cover four switches and none for the flashlight. This
        // matches onClick, which never disables the flashlight button.
        IntentFilter failedFilter = new IntentFilter();
        failedFilter.addAction("ios7_failed_wifi_change");
        failedFilter.addAction("ios7_failed_apn_change");
        failedFilter.addAction("ios7_failed_bluth_change");
        failedFilter.addAction("ios7_failed_ring_change");
        failedReceiver = new FailedStateReceiver(this);
        context.registerReceiver(failedReceiver, failedFilter);

        IntentFilter clickFilter = new IntentFilter();
        clickFilter.addAction("ios7_failed_wifi_clickable");
        clickFilter.addAction("ios7_failed_apn_clickable");
        clickFilter.addAction("ios7_failed_bluth_clickable");
        clickFilter.addAction("ios7_failed_ring_clickable");
        clickableReceiver = new ClickableStateReceiver(this);
        context.registerReceiver(clickableReceiver, clickFilter);
    }

    /**
     * Broadcasts the tapped switch's number in the int extra "switch_state". onClick passes 1 for
     * wifi, 2 for APN, 3 for Bluetooth, 4 for ringer and 5 for flashlight.
     */
    final void sendSwitchBroadcast(int switchId) {
        Intent intent = new Intent("com.evrotia.goscreenlock.theme.penguins.getjar.switch");
        Bundle bundle = new Bundle();
        bundle.putInt("switch_state", switchId);
        intent.putExtras(bundle);
        getContext().sendBroadcast(intent);
    }

    @Override
    public final void onClick(View target) {
        // Each branch broadcasts first and then flips the local flag and icon without waiting for
        // a reply. SwitchStateReceiver later overwrites both from the reported status.
        if (target == wifiButton) {
            sendSwitchBroadcast(1);
            wifiOn = !wifiOn;
            if (wifiOn) {
                wifiButton.setImageResource(R.drawable.wifi_on);
            } else {
                wifiButton.setImageResource(R.drawable.wifi_off);
            }
        } else if (target == apnButton) {
            sendSwitchBroadcast(2);
            apnOn = !apnOn;
            if (apnOn) {
                apnButton.setImageResource(R.drawable.apn_on);
            } else {
                apnButton.setImageResource(R.drawable.apn_off);
            }
        } else if (target == bluetoothButton) {
            sendSwitchBroadcast(3);
            bluetoothOn = !bluetoothOn;
            if (bluetoothOn) {
                bluetoothButton.setImageResource(R.drawable.bluth_on);
            } else {
                bluetoothButton.setImageResource(R.drawable.bluth_off);
            }
        } else if (target == ringerButton) {
            sendSwitchBroadcast(4);
            ringerOn = !ringerOn;
            if (ringerOn) {
                ringerButton.setImageResource(R.drawable.rington_on);
            } else {
                ringerButton.setImageResource(R.drawable.rington_off);
            }
        } else if (target == flashlightButton) {
            sendSwitchBroadcast(5);
            flashlightOn = !flashlightOn;
            if (flashlightOn) {
                flashlightButton.setImageResource(R.drawable.flashlight_on);
            } else {
                flashlightButton.setImageResource(R.drawable.flashlight_off);
            }
        }

        // Nothing in this class makes a button clickable again.
        if (target != flashlightButton) {
            target.setClickable(false);
        }
    }

    public final void unregisterReceivers() {
        // One try block covers all three calls, so an exception from one call skips the calls
        // after it and is ignored.
        try {
            getContext().unregisterReceiver(stateReceiver);
            getContext().unregisterReceiver(failedReceiver);
            getContext().unregisterReceiver(clickableReceiver);
        } catch (Exception e) {
            // just ignore
        }
    }

}
