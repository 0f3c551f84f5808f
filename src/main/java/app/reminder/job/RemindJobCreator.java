package app.reminder.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Maps the android-job tags of the reminder jobs to their classes.
 */
public class RemindJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case RemindJob.TAG:
                return new RemindJob();
            case RemindCheckJob.TAG:
                return new RemindCheckJob();
            default:
                return null;
        }
    }
}
