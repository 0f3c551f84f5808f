package app.core.reminder;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.reminder.ReminderScheduler;

/**
 * Called once from ClockApplication: registers the reminder receivers and queues the WorkManager
 * and android-job work through ReminderScheduler.
 */
public class ReminderInitializer {

    public static void init(Context context) {
        // WorkManagerInitializer (manifest provider) has already run on a device; a host that
        // installs no content providers reaches this with no WorkManager yet.
        if (WorkManagerImpl.getInstance() == null) {
            WorkManager.initialize(context, new Configuration.Builder().build());
        }
        ReminderScheduler.registerReceivers(context);
    }
}
