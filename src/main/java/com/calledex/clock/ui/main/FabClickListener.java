/*
 * Sends a floating action button click to the fragment on the visible pager page, which must
 * implement FabView and receives the button through bindFab.
 */
package com.calledex.clock.ui.main;

import android.view.View;

import com.calledex.clock.base.FabView;

class FabClickListener implements View.OnClickListener {
    final MainActivity activity;

    FabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FabView fabView = (FabView) activity.pagerAdapter.getFragments().get(activity.mViewPager.getCurrentItem());
        fabView.bindFab(activity.mFab);
    }
}
