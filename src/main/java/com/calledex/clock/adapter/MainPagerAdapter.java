/*
 * Feeds the main screen's fragments to a FragmentPagerAdapter from a list owned by the caller. A
 * null slot is filled lazily in getItem: positions 0 to 3 get the alarm, clock, timer and
 * stopwatch fragments. The new fragment is written back into the same list, so later calls and
 * getFragments return that instance.
 */
package com.calledex.clock.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calledex.clock.ui.alarm.AlarmClockFragment;
import com.calledex.clock.ui.clock.ClockFragment;
import com.calledex.clock.ui.stopwatch.StopWatchFragment;
import com.calledex.clock.ui.timer.TimerFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The list must hold an entry, which may be null, at every position below getCount.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new AlarmClockFragment();
            } else if (position == 1) {
                fragment = new ClockFragment();
            } else if (position == 2) {
                fragment = new TimerFragment();
            } else if (position == 3) {
                fragment = new StopWatchFragment();
            }
            // Removing and then inserting at the same index replaces the slot in place and leaves
            // every other index unchanged.
            fragments.remove(position);
            fragments.add(position, fragment);
        }
        return fragment;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
