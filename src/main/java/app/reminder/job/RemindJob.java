package app.reminder.job;

import com.calledex.remindlib.RemindBroadcast;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * Periodic android-job job that wakes the keep-live service every 15 minutes.
 */
public class RemindJob extends Job {

    public static final String TAG = "remind_job";

    @Override
    protected Result onRunJob(Params params) {
        RemindBroadcast.send(getContext(), TAG);
        return Result.SUCCESS;
    }

    /**
     * updateCurrent replaces a pending request with this tag, so repeated calls keep one job.
     */
    public static void schedule() {
        new JobRequest.Builder(TAG)
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }
}
