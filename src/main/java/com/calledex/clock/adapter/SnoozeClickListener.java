package com.calledex.clock.adapter;

import android.view.View;

/**
 * Stores the clicked row position, then reports it to the listener.
 */
class SnoozeClickListener implements View.OnClickListener {

    final SnoozeListRvAdapter adapter;
    final int position;

    SnoozeClickListener(SnoozeListRvAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row position itself becomes snoozeMinutes, and the field is set before the callback,
        // so the listener sees the new value.
        adapter.snoozeMinutes = position;
        if (adapter.listener != null) {
            adapter.listener.onSnoozeSelected(position);
        }
    }

}
