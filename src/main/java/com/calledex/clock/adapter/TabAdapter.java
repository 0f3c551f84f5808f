/*
 * Builds the tab strip for a MagicIndicator CommonNavigator that is bound to a ViewPager. Each tab
 * is an inflated icon-and-text layout wrapped in a CommonPagerTitleView. The title views get two
 * listeners from this adapter: TabClickListener moves the pager to the tapped tab, and
 * TabTitleListener scales the icon and flips the selected state as the pager scrolls. The
 * navigator is also given one white underline indicator.
 */
package com.calledex.clock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.util.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabAdapter extends CommonNavigatorAdapter {
    /**
     * Drives the tab count, so titles must have at least as many entries, because getTitleView
     * indexes both arrays with the same index.
     */
    private final int[] iconResIds;
    private final String[] titles;
    /**
     * Package-visible so that TabClickListener can switch pages through it.
     */
    final ViewPager pager;

    public TabAdapter(ViewPager pager, int[] iconResIds, String[] titles) {
        this.pager = pager;
        this.iconResIds = iconResIds;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null icon array yields zero tabs instead of failing.
        return iconResIds == null ? 0 : iconResIds.length;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Sizes pass through DensityUtils.dpToPx: a 2 line height, a horizontal inset of 15 and a
        // vertical offset of 3.
        indicator.setLineHeight(DensityUtils.dpToPx(context, 2.0f));
        indicator.setColors(Color.WHITE);
        indicator.setRoundRadius(3.0f);
        indicator.setXOffset(DensityUtils.dpToPx(context, 15.0f));
        indicator.setYOffset(DensityUtils.dpToPx(context, 3.0f));
        // Wrap-content mode sizes the underline to the title's content instead of the full tab
        // width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // Inflated with no parent, so the layout's root parameters are not applied; the
        // CommonPagerTitleView hosts it through setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.tablayout_item, null);
        ImageView iconView = contentView.findViewById(R.id.item_image);
        TextView titleText = contentView.findViewById(R.id.item_text);
        iconView.setImageResource(iconResIds[index]);
        titleText.setText(titles[index]);

        titleView.setContentView(contentView);
        titleView.setOnPagerTitleChangeListener(new TabTitleListener(this, titleText, iconView));
        titleView.setOnClickListener(new TabClickListener(this, index));

        return titleView;
    }
}
