/*
 * Lists snooze lengths, given as numeric strings of minutes, and marks the one equal to
 * snoozeMinutes. Each row gets a SnoozeClickListener built with this adapter and the parsed minute
 * value. The listener and the current value sit in package-visible fields.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;

import java.util.List;

public class SnoozeListRvAdapter extends BaseQuickAdapter<String, SnoozeListRvAdapter.SnoozeRvViewHolder> {
    SnoozeSelectListener listener;
    /**
     * The value whose row is shown as checked; it is compared with each parsed item.
     */
    int snoozeMinutes;

    public SnoozeListRvAdapter(int layoutResId, List<String> data, int snoozeMinutes) {
        super(layoutResId, data);
        this.snoozeMinutes = snoozeMinutes;
    }

    @Override
    protected void convert(SnoozeRvViewHolder helper, String item) {
        // Every item must be an integer string, or parseInt throws NumberFormatException.
        int minute = Integer.parseInt(item);
        // 0 has its own text, 1 uses the singular resource, and any other value, such as "5", uses
        // the plural resource with the number inserted.
        if (minute == 0) {
            helper.textView.setText(R.string.alarm_detail_snooze_value_zero);
        } else if (minute == 1) {
            helper.textView.setText(mContext.getResources().getString(R.string.alarm_detail_snooze_value, item));
        } else {
            helper.textView.setText(mContext.getResources().getString(R.string.alarm_detail_snooze_value_greater_than_1, item));
        }
        // The check mark and the selected background both follow the same comparison, so at most
        // rows whose value equals snoozeMinutes are marked.
        helper.checkView.setVisibility(snoozeMinutes == minute ? View.VISIBLE : View.GONE);
        helper.rootView.setSelected(snoozeMinutes == minute);
        helper.rootView.setOnClickListener(new SnoozeClickListener(this, minute));
    }

    /**
     * The listener stays null until this is called.
     */
    public void setSnoozeSelectListener(SnoozeSelectListener snoozeSelectListener) {
        this.listener = snoozeSelectListener;
    }

    public class SnoozeRvViewHolder extends BaseViewHolder {
        private final View rootView;
        private final TextView textView;
        private final View checkView;

        public SnoozeRvViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_item_root);
            textView = itemView.findViewById(R.id.tv_text);
            checkView = itemView.findViewById(R.id.iv_checked);
        }
    }

    public interface SnoozeSelectListener {
        void onSnoozeSelected(int minute);
    }
}
