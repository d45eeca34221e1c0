package com.evrotia.goscreenlock.theme.penguins.getjar.view;

/**
 * Asks the switcher for every switch's state; switch_state 0 names no single switch.
 */
final class RefreshTask implements Runnable {
    final SwitchBar switchBar;

    RefreshTask(SwitchBar switchBar) {
        this.switchBar = switchBar;
    }

    @Override
    public final void run() {
        switchBar.sendSwitchBroadcast(0);
    }
}
