/*
 * Draws a centered horizontal row of page-indicator dots for a ViewPager. setViewPager creates one
 * dot per adapter page, gives each dot its page index as view id and registers a
 * DotPageChangeListener built with this view; setDotSelected then finds the dots by those ids and
 * marks only the one at the given position as selected.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.util.DensityUtils;

/**
 * Description:ViewPager底部小点容器
 */

public class ClockVPDotView extends LinearLayout {

    //对应viewpager
    private ViewPager pager;

    public ClockVPDotView(Context context) {
        this(context, null);
    }

    public ClockVPDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockVPDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter the pager is still stored, but no dots and no listener are added.
        if (adapter != null) {
            //Viewpager页数
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                //创建小点
                TextView view = new TextView(getContext());
                view.setBackground(getResources().getDrawable(R.drawable.selector_clock_dot_bg));
                // The id equals the page index, which setDotSelected relies on when it calls
                // findViewById(i).
                view.setId(i);
                //初始小点选中状态
                view.setSelected(pager.getCurrentItem() == i);
                //设置小点大小以及第一个小点无需左边距
                LayoutParams params = new LayoutParams(DensityUtils.dpToPx(getContext(), 6f), DensityUtils.dpToPx(getContext(), 6f));
                if (i > 0)
                    params.leftMargin = DensityUtils.dpToPx(getContext(), 10f);
                addView(view, params);
            }
            //添加监听
            pager.addOnPageChangeListener(new DotPageChangeListener(this));
        }
    }

    public void setDotSelected(int position) {
        // Returns until setViewPager has stored a pager that has an adapter.
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        // Example with three pages: position 1 selects dot 1 and deselects dots 0 and 2; position
        // 3 returns with no change, and a negative position deselects every dot.
        if (position >= count) return;
        for (int i = 0; i < count; i++) {
            findViewById(i).setSelected(i == position);
        }
    }


}
