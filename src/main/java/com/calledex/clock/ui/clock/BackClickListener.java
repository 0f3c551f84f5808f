/*
 * Finishes the given AddCityTimeActivity on any click, closing the picker without adding a city.
 */
package com.calledex.clock.ui.clock;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AddCityTimeActivity activity;

    BackClickListener(AddCityTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
