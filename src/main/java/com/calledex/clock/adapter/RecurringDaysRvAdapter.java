/*
 * Shows the day labels as square check boxes whose checked state comes from a boolean array
 * indexed by layout position. That array is held in a package-visible field, and each bind builds
 * a checked-change listener that receives this adapter and the holder. The box size is computed
 * from the screen width by the first holder and then reused.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.util.DensityUtils;
import com.calledex.clock.util.ScreenUtils;

import java.util.List;

public class RecurringDaysRvAdapter extends BaseQuickAdapter<String, RecurringDaysRvAdapter.RecurringDaysViewHolder> {
    /**
     * Entry i matches data position i, so the array must be at least as long as the data. A null
     * array is replaced with seven unchecked days on the first bind.
     */
    boolean[] checkedDays;
    private int dayBoxSize;

    public RecurringDaysRvAdapter(int layoutResId, List<String> data, boolean[] checkedDays) {
        super(layoutResId, data);
        this.checkedDays = checkedDays;
    }

    @Override
    protected void convert(RecurringDaysViewHolder helper, String item) {
        helper.dayCheckBox.setText(item);
        if (checkedDays == null) {
            checkedDays = new boolean[7];
        }
        helper.dayCheckBox.setChecked(checkedDays[helper.getLayoutPosition()]);
        helper.dayCheckBox.setOnCheckedChangeListener(new RecurringDaysCheckedListener(this, helper));
    }


    public class RecurringDaysViewHolder extends BaseViewHolder {
        private final CheckBox dayCheckBox;

        public RecurringDaysViewHolder(View itemView) {
            super(itemView);
            dayCheckBox = itemView.findViewById(R.id.cb_day_of_week);
            ViewGroup.LayoutParams layoutParams = dayCheckBox.getLayoutParams();
            adjustDayBoxSize();
            // Setting the same value for width and height keeps each box square.
            layoutParams.height = dayBoxSize;
            layoutParams.width = dayBoxSize;
            dayCheckBox.setLayoutParams(layoutParams);
        }

        /**
         * dayBoxSize belongs to the adapter, so only the first holder computes it. For example, a
         * 1080 px screen at density 3 gives (1080 - 480) / 7 = 85 px after integer division.
         */
        public void adjustDayBoxSize() {
            if (dayBoxSize == 0) {
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                dayBoxSize = (screenWidth - DensityUtils.dpToPx(mContext,
                        160.0F))
                        / 7;
            }
        }
    }
}
