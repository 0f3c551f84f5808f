package com.calledex.clock.adapter;

import android.app.Activity;
import android.view.View;

import app.ads.AdManager;
import com.calledex.clock.ui.alarm.AlarmDetailActivity;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.umeng.analytics.MobclickAgent;

class AlarmItemClickListener implements View.OnClickListener {
    final AlarmRvAdapter alarmAdapter;
    final Alarm alarm;

    AlarmItemClickListener(AlarmRvAdapter adapter, Alarm alarm) {
        this.alarmAdapter = adapter;
        this.alarm = alarm;
    }


    /**
     * mContext is cast to Activity, so the adapter must be built with an Activity context. The
     * detail screen is started before the interstitial is shown.
     */
    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(v.getContext(), "modify_alarm");
        AlarmDetailActivity.start((Activity) alarmAdapter.mContext, alarm);
        AdManager.getInstance().showInterstitial((Activity) alarmAdapter.mContext);
    }
}
