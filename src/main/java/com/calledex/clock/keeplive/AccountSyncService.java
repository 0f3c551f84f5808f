/*
 * Hosts a sync adapter whose only job on each sync pass is to log the pass, send a "keep_live"
 * analytics event, and restart the keep-alive service through KeepLiveManager. The system binds to
 * the service, gets the adapter's binder, and calls onPerformSync whenever it runs a sync for the
 * account that AccountHelper sets up.
 */
package com.calledex.clock.keeplive;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;

import com.calledex.clock.util.AnalyticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AccountSyncService extends Service {

    /**
     * Created in onCreate, which the service lifecycle runs before any onBind, so onBind never
     * sees it null.
     */
    private SyncAdapter syncAdapter;

    @Override
    public IBinder onBind(Intent intent) {
        // Hands the system the adapter's binder, which is how sync requests reach onPerformSync.
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
    }

    static class SyncAdapter extends AbstractThreadedSyncAdapter {

        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        /**
         * Runs on the adapter's own background thread. It syncs no data: the sync pass only serves
         * as a periodic trigger.
         */
        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                                  ContentProviderClient provider, SyncResult syncResult) {
            Log.d("AccountSync", account.toString() + "-----" + authority + "------" + syncResult.toString());
            // The event parameters record that the trigger was an account sync and which SDK level
            // the device runs.
            Map<String, String> params = AnalyticsUtils.buildEventParams(
                    Pair.create("action", "account_sync"),
                    Pair.create("sdk_version", String.valueOf(Build.VERSION.SDK_INT)));
            MobclickAgent.onEvent(getContext(), "keep_live", params);
            // Each sync pass ends by starting the keep-alive service again.
            KeepLiveManager.getInstance().startKeepAlive(getContext());
        }
    }

}
