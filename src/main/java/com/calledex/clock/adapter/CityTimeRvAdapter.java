/*
 * Binds cities into a list grouped by initial letter, with section headers and dividers. Each row
 * compares its initial with the rows before and after it, using its layout position in getData().
 * The data must already be ordered by initial for each group to stay together. Headers and
 * dividers are recomputed on every bind, so a rebind is needed after the list changes.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;

import java.util.List;

public class CityTimeRvAdapter extends BaseQuickAdapter<CityTimeZoneBean, CityTimeRvAdapter.CityTimeRvViewHolder> {
    public CityTimeRvAdapter(int layoutResId, List<CityTimeZoneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CityTimeRvViewHolder helper, CityTimeZoneBean item) {
        // A header shows on row 0 and wherever the initial differs from the previous row's,
        // compared case-insensitively. For initials A, a, B the headers appear on rows 0 and 2
        // only, and the header text is taken from the row that starts the group.
        if (helper.getLayoutPosition() == 0 || !item.getInitial().toString().equalsIgnoreCase(getData().get(helper.getLayoutPosition() - 1).getInitial().toString())) {
            helper.headText.setText(item.getInitial().toString());
            helper.headText.setVisibility(View.VISIBLE);
        } else {
            helper.headText.setVisibility(View.GONE);
        }

        // Shows the divider only when the next row has the same initial. The last row has no next
        // row and gets none.
        if (helper.getLayoutPosition() + 1 < getData().size()) {
            if (!item.getInitial().toString().equalsIgnoreCase(getData().get(helper.getLayoutPosition() + 1).getInitial().toString())) {
                helper.splitView.setVisibility(View.GONE);
            } else {
                helper.splitView.setVisibility(View.VISIBLE);
            }
        } else {
            helper.splitView.setVisibility(View.GONE);
        }

        helper.cityNameText.setText(item.getName());
        // The GMT offset text is inserted into a string resource rather than computed here.
        helper.timeZoneText.setText(mContext.getResources().getString(R.string.clock_time_zone_gmt, item.getGmtOffsetText()));
    }

    /**
     * Caches the row's header, name, time zone and divider views, looked up once per holder.
     */
    public class CityTimeRvViewHolder extends BaseViewHolder {
        private final TextView headText;
        private final TextView cityNameText;
        private final TextView timeZoneText;
        private final View splitView;

        public CityTimeRvViewHolder(View itemView) {
            super(itemView);
            headText = itemView.findViewById(R.id.tv_head);
            cityNameText = itemView.findViewById(R.id.tv_city_name);
            timeZoneText = itemView.findViewById(R.id.tv_time_zone);
            splitView = itemView.findViewById(R.id.view_split);
        }
    }
}
