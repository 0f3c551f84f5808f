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
     * The row's context is cast to Activity, so the list must sit in an Activity. The
     * detail screen is started before the interstitial is shown.
     */
    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(v.getContext(), "modify_alarm");
        AlarmDetailActivity.start((Activity) v.getContext(), alarm);
        AdManager.getInstance().showInterstitial((Activity) v.getContext());
    }
}
