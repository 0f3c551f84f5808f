/*
 * Undo action for the alarm-deleted snackbar: clicking it hands the captured alarm back to the
 * activity's alarmDataManager to restore.
 */
package com.calledex.clock.ui.main;

import android.view.View;

import com.calledex.clock.ui.alarm.data.Alarm;

class DeleteUndoListener implements View.OnClickListener {
    final MainActivity activity;
    final Alarm alarm;

    DeleteUndoListener(MainActivity activity, Alarm alarm) {
        this.activity = activity;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View v) {
        activity.alarmDataManager.restore(alarm);
    }
}
