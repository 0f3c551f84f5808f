// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (analytics service, not served): logs the
// set-up and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Analytics set-up.
 */
public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + context.getPackageName() + " device type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i("UMConfigure", "log enabled " + enabled);
    }
}
