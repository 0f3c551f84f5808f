/*
 * Keeps MainActivity in step with the pager: on each page selection it resumes the new page's
 * fragment, pauses the others and shows or hides the button.
 */
package com.calledex.clock.ui.main;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateFragmentVisibility(position);
        activity.updateFabState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
