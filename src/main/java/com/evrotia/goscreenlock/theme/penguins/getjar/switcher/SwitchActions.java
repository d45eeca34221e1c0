package com.evrotia.goscreenlock.theme.penguins.getjar.switcher;

public final class SwitchActions {
    /**
     * The state actions, by switch id - 1: wifi, APN, bluetooth, ringer and flashlight. Each
     * carries its state as the int extra "STATUS".
     */
    public static final String[] ACTIONS = {"ios7_switch_wifi_change", "ios7_switch_gprs_change",
            "ios7_switch_blue_tooth_change", "ios7_switch_ringer_change", "ios7_flash_light_change"};

    private SwitchActions() {
    }
}
