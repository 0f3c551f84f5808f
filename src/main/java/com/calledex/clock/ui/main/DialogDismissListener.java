/*
 * Dialog button handler that just dismisses the clicked dialog; MainActivity uses it as the theme
 * dialog's cancel button.
 */
package com.calledex.clock.ui.main;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        d.dismiss();
    }
}
