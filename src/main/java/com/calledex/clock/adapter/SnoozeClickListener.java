package com.calledex.clock.adapter;

import android.view.View;

/**
 * Stores the clicked row's minutes, then reports them to the listener.
 */
class SnoozeClickListener implements View.OnClickListener {

    final SnoozeListRvAdapter adapter;
    final int minute;

    SnoozeClickListener(SnoozeListRvAdapter adapter, int minute) {
        this.adapter = adapter;
        this.minute = minute;
    }

    @Override
    public void onClick(View v) {
        // The minutes become snoozeMinutes, and the field is set before the callback,
        // so the listener sees the new value.
        adapter.snoozeMinutes = minute;
        if (adapter.listener != null) {
            adapter.listener.onSnoozeSelected(minute);
        }
    }

}
