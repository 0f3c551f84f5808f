/*
 * Deletes a saved city when its delete icon is tapped. The city is removed from stored preferences
 * by name, then from the adapter's list, and the whole list is refreshed.
 */
package com.calledex.clock.adapter;

import android.view.View;

import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.util.CityTimePrefs;

class CityTimeDeleteListener implements View.OnClickListener {
    final CityTimeZoneBean cityTime;
    final CityTimeSavedListRvAdapter adapter;

    CityTimeDeleteListener(CityTimeSavedListRvAdapter adapter, CityTimeZoneBean item) {
        this.adapter = adapter;
        this.cityTime = item;
    }

    @Override
    public void onClick(View v) {
        CityTimePrefs.removeCity(cityTime.getName());
        // The bean is removed by equality, not by position, so a stale position cannot remove the
        // wrong city.
        adapter.getData().remove(cityTime);
        adapter.notifyDataSetChanged();
    }
}
