/*
 * Job service that the periodic job from KeepLiveManager.scheduleKeepLiveJob runs. Starting or
 * stopping the job both restart the keep-alive service.
 */
package com.calledex.clock.keeplive;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LitreJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        KeepLiveManager.getInstance().startKeepAlive(this);
        // Returning true tells JobScheduler the job is still running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        KeepLiveManager.getInstance().startKeepAlive(this);
        // Returning true asks JobScheduler to reschedule the job, and the keep-alive service is
        // started once more before that.
        return true;
    }

}
