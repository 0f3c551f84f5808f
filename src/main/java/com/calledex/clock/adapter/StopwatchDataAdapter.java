/*
 * Shows each ClockSettings entry as a row of three values: its number, interval and duration. Each
 * value is converted to text with String.valueOf.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.ClockSettings;

import java.util.List;

public class StopwatchDataAdapter extends BaseQuickAdapter<ClockSettings, StopwatchDataAdapter.StopWatchViewHolder> {
    public StopwatchDataAdapter(int layoutResId, List<ClockSettings> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(StopWatchViewHolder helper, ClockSettings item) {
        // Converting to String first matters, because an int passed straight to setText is taken
        // as a string resource id.
        helper.numberText.setText(String.valueOf(item.number));
        helper.intervalText.setText(String.valueOf(item.interval));
        helper.durationText.setText(String.valueOf(item.duration));
    }

    /**
     * Caches the three text views, looked up once per holder.
     */
    public class StopWatchViewHolder extends BaseViewHolder {
        private final TextView numberText;
        private final TextView intervalText;
        private final TextView durationText;

        public StopWatchViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_number);
            intervalText = itemView.findViewById(R.id.tv_interval);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }
}
