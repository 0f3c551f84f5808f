/*
 * Hosts the stopwatch view in a fragment and drives it from event-bus messages: handleMessage
 * reacts to events of type 4 by calling start or reset on the view. StopWatchFragment_ViewBinding
 * fills the view field from the fragment_stopwatch layout, so the field is null before binding and
 * after unbind, and the lifecycle methods check it for that reason. pause and resume pair the
 * analytics page end and page start calls with setResume on the view.
 */
package com.calledex.clock.ui.stopwatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.ui.widget.StopwatchView;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:秒表
 */

public class StopWatchFragment extends BaseFragment {

    /**
     * Package-private so the generated binding class in the same package can assign it and later
     * set it back to null.
     */
    StopwatchView mStopwatchView;

    public StopWatchFragment() {
    }

    public static StopWatchFragment newInstance() {
        return new StopWatchFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stopwatch;
    }

    @Override
    protected void initData(View inflateView, Bundle savedInstanceState) {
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
    protected void handleMessage(EventMessage message) {
        switch (message.getType()) {
            case 4:
                // Returns early when the fragment is not attached to an activity, so the view is
                // never touched while detached.
                if (getActivity() == null) return;
                Object eventData = message.getData();
                // Other event types, non-String or null data and empty strings all leave the view
                // untouched.
                if (eventData instanceof String) {
                    String action = (String) eventData;
                    if (!TextUtils.isEmpty(action)) {
                        // Start and stop toggle the stopwatch as its own button does; any other
                        // non-empty action string resets it. Matching ignores case.
                        if ("action_call_on_start".equalsIgnoreCase(action) || "action_call_on_stop".equalsIgnoreCase(action)) {
                            mStopwatchView.start();
                        } else {
                            mStopwatchView.reset();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // clear runs before the base class's onDestroyView, while the field can still reach the
        // view.
        if (mStopwatchView != null)
            mStopwatchView.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();//统计页面
        MobclickAgent.onPageEnd("StopwatchFragment");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StopwatchFragment");
    }

    @Override
    public void pause() {
        // Calls this class's own onPause so the analytics page end is recorded, then marks the
        // view as no longer resumed.
        onPause();
        if (mStopwatchView != null)
            mStopwatchView.setResume(false);
    }

    @Override
    public void resume() {
        onResume();
        if (mStopwatchView != null)
            mStopwatchView.setResume(true);
    }
}
