/*
 * Sends clicks on the search cancel icon to AddCityTimeActivity.clickCancel. ButterKnife's
 * DebouncingOnClickListener calls doClick and drops clicks that come too quickly after one
 * another.
 */
package com.calledex.clock.ui.clock;

import android.view.View;

class CancelClickListener extends butterknife.internal.DebouncingOnClickListener {

    final AddCityTimeActivity_ViewBinding binding;
    final AddCityTimeActivity activity;

    CancelClickListener(AddCityTimeActivity_ViewBinding binding, AddCityTimeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.clickCancel(view);
    }
}
