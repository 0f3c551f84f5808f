/*
 * Dialog button handler whose only action, for any button, is to dismiss the dialog that was
 * clicked.
 */
package com.calledex.clock.ui.alarm;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    final AlarmDetailActivity activity;

    DismissDialogListener(AlarmDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
