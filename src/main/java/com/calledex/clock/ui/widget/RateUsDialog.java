/*
 * A static helper that builds and shows a new support-library alert dialog on each call. Nothing
 * here records whether the user rated, so every call shows the dialog again.
 */
package com.calledex.clock.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.calledex.clock.R;
import com.calledex.clock.util.AppUtils;

/**
 * Asks for a rating; Rate opens this app's page in the store, Later just closes.
 */
public class RateUsDialog {

    public static void show(final Activity activity) {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle(R.string.screens_rate_us_title)
                .setMessage(R.string.screens_rate_us_message)
                .setPositiveButton(R.string.screens_rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store page is looked up by this app's own package name. Alert dialog
                        // buttons close the dialog on their own after the click.
                        AppUtils.openInStore(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.screens_rate_us_later, null)
                .show();
    }
}
