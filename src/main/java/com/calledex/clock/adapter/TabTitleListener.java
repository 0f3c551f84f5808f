/*
 * Animates one tab's icon and text while the pager scrolls, scaling the icon and setting their
 * selected state.
 */
package com.calledex.clock.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

class TabTitleListener implements CommonPagerTitleView.OnPagerTitleChangeListener {

    final TabAdapter tabAdapter;
    final TextView titleView;
    final ImageView iconView;

    TabTitleListener(TabAdapter tabAdapter, TextView titleView, ImageView iconView) {
        this.tabAdapter = tabAdapter;
        this.titleView = titleView;
        this.iconView = iconView;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.setSelected(false);
        iconView.setSelected(false);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The icon grows from 1.0 to about 1.2 as the tab comes in; for example, halfway in (0.5)
        // gives 1.1.
        float scale = 1 + 0.20000005f * enterPercent;
        iconView.setScaleX(scale);
        iconView.setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        titleView.setSelected(true);
        iconView.setSelected(true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // This mirrors onEnter, shrinking from 1.2 back to about 1.0; a quarter of the way out
        // (0.25) gives 1.15.
        float scale = 1.2f - 0.20000005f * leavePercent;
        iconView.setScaleX(scale);
        iconView.setScaleY(scale);
    }

}
