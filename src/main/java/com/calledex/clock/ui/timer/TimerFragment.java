/*
 * Hosts the timer view in a fragment and drives it from event-bus messages: handleMessage reacts
 * to events of type 3 by calling start or reset on the view. TimerFragment_ViewBinding fills the
 * view field from the fragment_timer layout, so the field is null before binding and after unbind,
 * and the lifecycle methods check it for that reason. pause and resume pair the analytics page
 * calls with setResume on the view.
 */
package com.calledex.clock.ui.timer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.ui.widget.TimerView;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:计时器
 */

public class TimerFragment extends BaseFragment {

    /**
     * Package-private so the generated binding class in the same package can assign it and set it
     * back to null.
     */
    TimerView mTvTimeView;

    public TimerFragment() {
    }

    public static TimerFragment newInstance() {
        return new TimerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timer;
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
            case 3:
                // Returns early when the fragment is not attached to an activity.
                if (getActivity() == null) return;
                Object eventData = message.getData();
                // Other event types, non-String or null data and empty strings all leave the view
                // untouched.
                if (eventData instanceof String) {
                    String action = (String) eventData;
                    if (!TextUtils.isEmpty(action)) {
                        // Start and stop toggle the timer as its own button does; any other
                        // non-empty action string resets it. Matching ignores case.
                        if ("action_call_on_start".equalsIgnoreCase(action) || "action_call_on_stop".equalsIgnoreCase(action)) {
                            mTvTimeView.start();
                        } else {
                            mTvTimeView.reset();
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
        if (mTvTimeView != null)
            mTvTimeView.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TimerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TimerFragment");
    }

    @Override
    public void pause() {
        // Calls this class's own onPause so the analytics page end is recorded, then marks the
        // view as no longer resumed.
        onPause();
        if (mTvTimeView != null)
            mTvTimeView.setResume(false);
    }

    @Override
    public void resume() {
        onResume();
        if (mTvTimeView != null)
            mTvTimeView.setResume(true);
    }
}
