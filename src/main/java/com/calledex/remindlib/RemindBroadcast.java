package com.calledex.remindlib;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calledex.remindlib.bean.RemindInfo;

/**
 * Tells the app's KeepLiveReceiver that a receiver, work or job woke the process.
 */
public class RemindBroadcast {

    public static void send(Context context, String action) {
        Intent intent = new Intent("com.calledex.keeplive.KeepLiveReciever");
        intent.putExtra("extra_key_remind_info", new RemindInfo(action, Build.VERSION.SDK_INT));
        context.sendBroadcast(intent);
    }
}
