/*
 * Saves the drawer header's screen saver toggle to CityTimePrefs on every change, so the stored
 * flag follows the switch.
 */
package com.calledex.clock.ui.main;

import android.widget.CompoundButton;

import com.calledex.clock.util.CityTimePrefs;

class ScreenSaverSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    ScreenSaverSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CityTimePrefs.setScreenSaverEnabled(isChecked);
    }
}
