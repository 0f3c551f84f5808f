/*
 * Checks what ReminderInitializer schedules: one periodic WorkManager request, four one-time
 * trigger requests, and one periodic android-job request for each of the two job tags. Running it
 * twice must keep a single periodic work with the same id and a single RemindJob request. A
 * RemindWorker run for the ring trigger must start the keep-live service, queue the trigger again
 * and send only broadcasts without a package. Before each test the WorkManager and JobManager
 * singletons are cleared by reflection, and WorkManager is set up again with an executor that runs
 * tasks inline, so queued work can be queried as soon as the calls return.
 */
package com.calledex.clock.keeplive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import app.core.reminder.ReminderInitializer;
import app.reminder.job.RemindCheckJob;
import app.reminder.job.RemindJob;

import com.calledex.remindlib.worker.RemindWorker;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WorkManager and android-job work queued by ReminderInitializer, and a worker run that
 * wakes the keep-live service and queues its content trigger again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * WorkManager and JobManager are process singletons that outlive the previous test's
     * application, so each test starts them over (WorkManager with a synchronous executor) and
     * runs the app's initializer again.
     */
    @Before
    public void freshSchedulers() throws Exception {
        // Both WorkManagerImpl statics are nulled, because WorkManager.initialize throws when an
        // instance already exists.
        clearStatic(WorkManagerImpl.class, "sDelegatedInstance");
        clearStatic(WorkManagerImpl.class, "sDefaultInstance");
        clearStatic(JobManager.class, "instance");
        // Runs each task on the calling thread, so enqueues and queries have finished when they
        // return.
        Executor direct = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
        // Must come before init so the initializer's enqueues go through this configuration.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(direct).build());
        ReminderInitializer.init(app);
    }

    /**
     * Sets a private static field to null; getDeclaredField only searches the given class, so the
     * owner must declare the field itself.
     */
    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Blocks on the returned future; with the inline executor it is already complete.
     */
    private static List<WorkInfo> work(String uniqueName) throws Exception {
        return WorkManager.getInstance().getWorkInfosForUniqueWork(uniqueName).get();
    }

    @Test
    public void appStartQueuesWorkAndSchedulesJobs() throws Exception {
        List<WorkInfo> periodic = work("PeriodicWorkRequestName");
        // A unique periodic name must map to exactly one entry.
        assertEquals(1, periodic.size());
        assertEquals(WorkInfo.State.ENQUEUED, periodic.get(0).getState());
        for (String trigger : new String[]{"OneTimeWorkMediaTriggerRequestName",
                "OneTimeWorkContactTriggerRequestName", "OneTimeWorkRingTriggerRequestName",
                "OneTimeWorkSettingsTriggerRequestName"}) {
            // Run alone, the application's own start has already queued one in the same database.
            boolean queued = false;
            for (WorkInfo info : work(trigger)) {
                // ORs over every entry for the name, since the shared database may hold more than
                // one; a single ENQUEUED entry is enough.
                queued |= info.getState() == WorkInfo.State.ENQUEUED;
            }
            // The trigger name is the failure message, so a failure shows which trigger was not
            // queued.
            assertTrue(trigger, queued);
        }

        for (String tag : new String[]{RemindJob.TAG, RemindCheckJob.TAG}) {
            Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag(tag);
            // Exactly one request per tag, and it must be periodic.
            assertEquals(1, jobs.size());
            assertTrue(jobs.iterator().next().isPeriodic());
        }
    }

    @Test
    public void workerRunWakesServiceAndQueuesTriggerAgain() throws Exception {
        // Counts entries before the run because earlier runs may have left some; the test checks
        // for growth, not a fixed size.
        int queuedBefore = work("OneTimeWorkRingTriggerRequestName").size();
        shadowOf(app).clearStartedServices();
        // The action string chooses which trigger the worker handles, here the ring trigger.
        Data input = new Data.Builder()
                .putString("extra_key_work_action", "one_time_work_request_ring_trigger").build();
        // doWork is called directly rather than through WorkManager, so the parameters carry a
        // random id, no tags, run attempt 0 and null executors and factory.
        RemindWorker worker = new RemindWorker(app, new WorkerParameters(UUID.randomUUID(), input,
                Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0,
                null, null, null));

        // Result.success() compares equal only for a success with the same empty output data.
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // Lets the posted service start and broadcasts run before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LitreKeepLiveService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Strictly more entries than before, so the run added a new ring trigger.
        assertTrue(work("OneTimeWorkRingTriggerRequestName").size() > queuedBefore);
        // Without a package, so that from API 26 only the runtime receivers take them.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNull(sent.getPackage());
        }
    }

    @Test
    public void schedulingAgainKeepsOneWorkAndOneJobEach() throws Exception {
        // Id of the periodic work queued by the @Before init.
        UUID first = work("PeriodicWorkRequestName").get(0).getId();

        // A second init in the same process, over the same WorkManager and JobManager.
        ReminderInitializer.init(app);

        List<WorkInfo> periodic = work("PeriodicWorkRequestName");
        assertEquals(1, periodic.size());
        // The same id means the existing work was kept rather than replaced with a new one.
        assertEquals(first, periodic.get(0).getId());
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(RemindJob.TAG).size());
    }
}
