/*
 * Forwards only the selected page index to the dot view. Scroll progress and scroll state changes
 * are ignored, so the selected dot jumps once a page is selected instead of sliding while the
 * pager is dragged.
 */
package com.calledex.clock.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the selected dot of a ClockVPDotView along with its pager.
 */
class DotPageChangeListener implements ViewPager.OnPageChangeListener {

    final ClockVPDotView dotView;

    DotPageChangeListener(ClockVPDotView dotView) {
        this.dotView = dotView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        dotView.setDotSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
