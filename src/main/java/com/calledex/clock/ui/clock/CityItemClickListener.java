package com.calledex.clock.ui.clock;

import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.util.AnalyticsUtils;
import com.calledex.clock.util.CityTimePrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class CityItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final AddCityTimeActivity activity;

    CityItemClickListener(AddCityTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes filteredCities, the same list the adapter displays.
        CityTimeZoneBean item = activity.filteredCities.get(position);

        Map eventParams = AnalyticsUtils.buildEventParams(Pair.create("city_name", item.getName()),
                Pair.create("timezone", activity.getResources().getString(R.string.clock_time_zone_gmt, item.getGmtOffsetText())),
                Pair.create("come_from", activity.comeFrom)
        );
        MobclickAgent.onEvent(activity, "select_city_clock", eventParams);

        // The comparison ignores case, and a null comeFrom takes the else branch. From the clock
        // page the city is added to the saved list. Otherwise it is added too and event 7 carries
        // the item.
        if ("come_from_clock_page".equalsIgnoreCase(activity.comeFrom)) {
            // 在“世界钟”页面，直接保存于世界钟列表中
            CityTimePrefs.addCity(item.getName());
        } else {
            CityTimePrefs.addCity(item.getName());
            EventPoster.post(7, item);
        }
        activity.finish();
    }
}
