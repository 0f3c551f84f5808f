/*
 * Opens the activity's navigation drawer from the start edge when the toolbar's slide menu icon is
 * clicked.
 */
package com.calledex.clock.ui.main;

import android.view.Gravity;
import android.view.View;

class SlideMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    SlideMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mDrawerLayout.openDrawer(Gravity.START);
    }
}
