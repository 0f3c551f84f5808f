/*
 * Handles a tap on a ringtone row: it reports the bean to the adapter's selection listener,
 * records it as the selected ringtone and refreshes the list.
 */
package com.calledex.clock.adapter;

import android.view.View;

import com.calledex.clock.bean.RingtoneBean;

class RingtoneClickListener implements View.OnClickListener {

    final RingtoneListRvAdapter adapter;
    final RingtoneBean bean;

    RingtoneClickListener(RingtoneListRvAdapter adapter, RingtoneBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before selectedRingtone changes, so during it the adapter still holds
        // the previous selection.
        if (adapter.selectListener != null) {
            adapter.selectListener.onRingtoneSelected(bean);
        }

        adapter.selectedRingtone = bean;
        // Rebinds every row so each one is redrawn against the new selection.
        adapter.notifyDataSetChanged();
    }

}
