package app.reminder.job;

import com.calledex.remindlib.RemindBroadcast;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * Hourly android-job job that checks the keep-live service is up by starting it again.
 */
public class RemindCheckJob extends Job {

    public static final String TAG = "remind_check_job";

    @Override
    protected Result onRunJob(Params params) {
        RemindBroadcast.send(getContext(), TAG);
        return Result.SUCCESS;
    }

    public static void schedule() {
        new JobRequest.Builder(TAG)
                .setPeriodic(TimeUnit.HOURS.toMillis(1))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }
}
