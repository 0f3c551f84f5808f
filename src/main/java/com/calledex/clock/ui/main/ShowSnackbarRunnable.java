/*
 * Builds and shows a long snackbar with a black background over the activity's contentView;
 * MainActivity.showSnackbar posts it to that view after checking the view is not null.
 */
package com.calledex.clock.ui.main;

import android.support.design.widget.Snackbar;

import com.calledex.clock.R;

class ShowSnackbarRunnable implements Runnable {
    final MainActivity activity;
    final String text;

    ShowSnackbarRunnable(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        final Snackbar snackbar = Snackbar.make(activity.contentView, text, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.black));
        snackbar.show();
    }
}
