/*
 * Mirrors a day toggle into the adapter's checkedDays array, at the slot for the row whose switch
 * changed.
 */
package com.calledex.clock.adapter;

import android.widget.CompoundButton;

class RecurringDaysCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RecurringDaysRvAdapter adapter;
    final RecurringDaysRvAdapter.RecurringDaysViewHolder holder;

    RecurringDaysCheckedListener(RecurringDaysRvAdapter adapter, RecurringDaysRvAdapter.RecurringDaysViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read when the event fires, not when the listener is built, so it follows
        // the holder if it is rebound to another row.
        adapter.checkedDays[holder.getLayoutPosition()] = isChecked;
    }

}
