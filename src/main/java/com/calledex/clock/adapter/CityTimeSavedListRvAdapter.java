/*
 * Shows each saved city's name, date text and time text exactly as held in its bean; this adapter
 * computes none of them. Each bind attaches a fresh CityTimeDeleteListener for the row's item,
 * which removes the city from preferences and from this adapter's data.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;

import java.util.List;

public class CityTimeSavedListRvAdapter extends BaseQuickAdapter<CityTimeZoneBean, CityTimeSavedListRvAdapter.CityTimeSavedListViewHolder> {
    public CityTimeSavedListRvAdapter(int layoutResId, List<CityTimeZoneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CityTimeSavedListViewHolder helper, CityTimeZoneBean item) {
        helper.cityNameText.setText(item.getName());
        helper.calendarText.setText(item.getDateText());
        helper.timeText.setText(item.getTimeText());
        // The listener holds the item itself rather than a position, so a recycled row deletes the
        // city it is showing.
        helper.deleteIcon.setOnClickListener(new CityTimeDeleteListener(this, item));
    }

    /**
     * Caches the name, date, time and delete views, looked up once when the holder is created.
     */
    public class CityTimeSavedListViewHolder extends BaseViewHolder {
        private final TextView cityNameText;
        private final TextView calendarText;
        private final TextView timeText;
        private final View deleteIcon;

        public CityTimeSavedListViewHolder(View itemView) {
            super(itemView);
            cityNameText = itemView.findViewById(R.id.tv_city_name);
            calendarText = itemView.findViewById(R.id.tv_calender);
            timeText = itemView.findViewById(R.id.tv_time);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }
}
