/*
 * Sends a tap on tab index to the adapter's ViewPager, making that page current.
 */
package com.calledex.clock.adapter;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabAdapter tabAdapter;
    final int index;

    TabClickListener(TabAdapter tabAdapter, int index) {
        this.tabAdapter = tabAdapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        tabAdapter.pager.setCurrentItem(index);
    }

}
