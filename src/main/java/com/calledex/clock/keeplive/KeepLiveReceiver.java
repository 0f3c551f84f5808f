/*
 * Receives the custom keep-live broadcast. When the intent carries a RemindInfo, it logs and
 * reports a "keep_live" analytics event with that info's action and SDK version. Every broadcast
 * with a non-empty action then restarts the keep-alive service.
 */
package com.calledex.clock.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.calledex.clock.util.AnalyticsUtils;
import com.calledex.remindlib.bean.RemindInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class KeepLiveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null or empty action ends here. The action's value is not otherwise checked.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // The extra is optional: without it, or when it unparcels to null, the analytics step is
        // skipped but the restart below still runs.
        if (intent.hasExtra("extra_key_remind_info")) {
            RemindInfo remindInfo = intent.getParcelableExtra("extra_key_remind_info");
            if (remindInfo != null) {
                Log.d("KeepLiveReceiver", "onReceive: ------" + remindInfo.getAction() + "----" + remindInfo.getSdkVersion());
                // The event takes its action and SDK level from the RemindInfo sent with the
                // intent, not from this device.
                Map<String, String> params = AnalyticsUtils.buildEventParams(
                        Pair.create("action", remindInfo.getAction()),
                        Pair.create("sdk_version", String.valueOf(remindInfo.getSdkVersion())));
                MobclickAgent.onEvent(context, "keep_live", params);
            }
        }
        // Runs for every broadcast that passed the action check, whether or not a RemindInfo came
        // with it.
        KeepLiveManager.getInstance().startKeepAlive(context);
    }
}
