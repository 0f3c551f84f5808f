/*
 * Shows the local clock as a swipeable pager with dot indicators, the current time text and a list
 * of saved world cities. initData wires the pager and the list adapter once. onResume and event
 * type 6 re-read the saved city names, look up their zone data, sort them and redisplay them. The
 * fab opens AddCityTimeActivity marked as coming from this page. onDestroyView detaches the page
 * listener and clears each cached clock view.
 */
package com.calledex.clock.ui.clock;

import android.support.v4.util.ArrayMap;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.CityTimeSavedListRvAdapter;
import com.calledex.clock.adapter.ClockPagerAdapter;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.widget.ClockVPDotView;
import com.calledex.clock.ui.widget.DividerDecoration;
import com.calledex.clock.util.AlarmTextFormatter;
import com.calledex.clock.util.CityTimePrefs;
import com.calledex.clock.util.CityTimeRepository;
import com.calledex.clock.listener.Clearable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClockFragment extends BaseFragment {
    private ClockPagerAdapter pagerAdapter;
    /**
     * Replaced by a new list on each refresh and handed to the adapter through setNewData. The
     * empty list given to the adapter's constructor is not refilled.
     */
    private List<CityTimeZoneBean> cityTimes = new ArrayList<>();
    private CityTimeSavedListRvAdapter cityAdapter;
    /**
     * Created once with the fragment, so the instance added in initData is the same one removed in
     * onDestroyView.
     */
    private ViewPager.OnPageChangeListener pageListener = new ClockPageChangeListener(this);
    ViewPager mVpClock;
    ClockVPDotView mClockVPDotView;
    TextView mTvTimeText;
    RecyclerView mRvWorldClock;
    View viewLine;

    public static ClockFragment newInstance() {
        return new ClockFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {


        //初始化pager适配器，ClockView
        pagerAdapter = new ClockPagerAdapter();
        mVpClock.setAdapter(pagerAdapter);
        // The same listener instance is removed in onDestroyView(), so it is kept in a field.
        mVpClock.addOnPageChangeListener(pageListener);
        // The dot view is attached after the pager has its adapter, so it can follow the pager's
        // pages.
        mClockVPDotView.setViewPager(mVpClock);
        //初始化时间标题
        mTvTimeText.setText(AlarmTextFormatter.formatCurrentTime(activity));
        //初始化世界钟列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvWorldClock.setLayoutManager(linearLayoutManager);

        //初始化数据
        mRvWorldClock.addItemDecoration(new DividerDecoration(activity, LinearLayoutManager.VERTICAL,
                R.drawable.shape_divider_vertical_padding_default, true));
        // Starts empty. The first onResume fills it through refreshCities.
        cityAdapter = new CityTimeSavedListRvAdapter(R.layout.layout_city_time_saved_list_rv_item, cityTimes);
        mRvWorldClock.setAdapter(cityAdapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClockFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClockFragment");
        // Saved cities are reloaded on every onResume(), so cities added in AddCityTimeActivity appear on
        // return.
        refreshCities();
    }

    /**
     * These two hooks run the lifecycle methods directly when an outside caller switches to or
     * from this page.
     */
    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void resume() {
        // Skipped until the view exists, because refreshCities touches viewLine and cityAdapter.
        if (getView() != null) {
            onResume();
            EventPoster.post(5, new NotificationBean(1));
        }
    }

    @Override
    public void onDestroyView() {
        if (mVpClock != null) {
            mVpClock.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            // Every cached clock view is cleared before super.onDestroyView() runs.
            ArrayMap<Integer, Clearable> clockViewCache = pagerAdapter.getClockViewCache();
            if (clockViewCache != null && clockViewCache.size() > 0) {
                // Walks the map by index. keyAt(i) followed by get gives the i-th cached view, and
                // null entries are skipped.
                for (int i = 0; i < clockViewCache.size(); i++) {
                    Clearable clockView = clockViewCache.get(clockViewCache.keyAt(i));
                    if (clockView != null) {
                        clockView.clear();
                    }
                }
            }
        }
        super.onDestroyView();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void bindFab(FloatingActionButton mFloatingActionButton) {
        MobclickAgent.onEvent(mFloatingActionButton.getContext(), "add_city_clock");
        // The fab's context is cast to Activity. The "come_from_clock_page" tag is what
        // CityItemClickListener compares, ignoring case.
        Activity activity = (Activity) mFloatingActionButton.getContext();
        AddCityTimeActivity.start(activity, "come_from_clock_page");
    }

    @Override
    protected void handleMessage(EventMessage message) {
        // Only message type 6 is handled, and only when the fragment is added and its view is non-null.
        if (message.getType() == 6 && isAdded() && (getView() != null)) {
            refreshCities();
            mTvTimeText.setText(AlarmTextFormatter.formatCurrentTime(activity));
        }
    }

    private void refreshCities() {
        // Looks up zone data for the names saved in CityTimePrefs, which includes cities just
        // added by the picker.
        cityTimes = CityTimeRepository.getInstance().getCityTimes(CityTimePrefs.getSavedCityNames());
        // The divider line shows only when at least one saved city exists.
        if (cityTimes == null || cityTimes.size() == 0) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        // Sorts in place by CityTimeZoneBean's own ordering before the list goes to the adapter.
        Collections.sort(cityTimes);
        cityAdapter.setNewData(cityTimes);
    }

}
