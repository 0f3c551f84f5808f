/*
 * Sets up repeated runs of RemindWorker and of the RemindJob and RemindCheckJob jobs.
 * registerReceivers is the entry point. It registers broadcast receivers for battery and screen
 * changes, and, on Android O and later, for power, connectivity, volume, package and one-time-work
 * broadcasts. It then calls scheduleAll and scheduleJobs. scheduleAll enqueues a 15-minute
 * periodic WorkManager request plus four one-time requests. Those one-time requests are set to run
 * when content under given URIs changes: media, contacts and SMS, ringtones, and system settings.
 * Every WorkManager request runs RemindWorker and passes an action string under
 * "extra_key_work_action", so the worker can tell which schedule started it. The job library is
 * created with a fallback configuration, all existing jobs are cancelled, and the two jobs are
 * scheduled again.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.reminder.job.RemindCheckJob;
import app.reminder.job.RemindJob;
import app.reminder.job.RemindJobCreator;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobConfig;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerCreateException;
import com.calledex.remindlib.receiver.AppsChangeReceiver;
import com.calledex.remindlib.receiver.BatteryReceiver;
import com.calledex.remindlib.receiver.NetWorkReceiver;
import com.calledex.remindlib.receiver.RequestOneTimeWorkReceiver;
import com.calledex.remindlib.receiver.ScreenReceiver;
import com.calledex.remindlib.receiver.VolumeChangeReceiver;
import com.calledex.remindlib.worker.RemindWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReminderScheduler {

    /**
     * These receiver fields hold the instances registered by the latest registerReceivers call;
     * each call replaces them with new ones.
     */
    private static BatteryReceiver batteryReceiver;

    private static ScreenReceiver screenReceiver;

    private static NetWorkReceiver networkReceiver;

    private static VolumeChangeReceiver volumeReceiver;

    private static AppsChangeReceiver appsChangeReceiver;

    private static RequestOneTimeWorkReceiver oneTimeWorkReceiver;

    private static JobManager jobManager;

    /**
     * Null or empty input gives constraints with only "no network required". Content URI triggers
     * exist only on API 24 (N) and up, so on older devices the URIs are ignored and trigger work
     * has no content condition. Passing true also matches changes to any descendant URI.
     */
    private static Constraints buildConstraints(List<Uri> contentUris) {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (contentUris != null
                    && contentUris.size() > 0) {
                for (Uri uri : contentUris) {
                    constraintsBuilder.addContentUriTrigger(uri, true);
                }
            }
        }
        return constraintsBuilder.build();
    }

    /**
     * All one-time requests run RemindWorker; only the action string differs.
     */
    private static OneTimeWorkRequest buildOneTimeRequest(Constraints constraints, String action) {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("extra_key_work_action", action);
        Data inputData = dataBuilder.build();

        OneTimeWorkRequest.Builder requestBuilder =
                new OneTimeWorkRequest.Builder(RemindWorker.class)
                        .setInputData(inputData).setConstraints(constraints);

        return requestBuilder.build();
    }

    public static void scheduleAll() {
        schedulePeriodicWork();
        scheduleTriggers();
    }

    /**
     * JobManager.create throws JobManagerCreateException when no scheduling API can be used. The
     * retry allows the API 14 fallback and disables the GCM API. If the retry also fails, the
     * error is only printed and execution goes on.
     */
    public static void scheduleJobs(Context context) {
        try {
            JobManager.create(context).addJobCreator(new RemindJobCreator());
        } catch (JobManagerCreateException e) {
            // Retry with the GCM job API disabled
            try {
                JobConfig.setForceAllowApi14(true);
                JobConfig.setApiEnabled(JobApi.GCM, false);
                JobManager.create(context).addJobCreator(new RemindJobCreator());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Must come before the two schedule calls, because it cancels every job, including jobs
        // from earlier runs; scheduling first would cancel the new jobs.
        initJobManager();
        RemindJob.schedule();
        RemindCheckJob.schedule();
    }

    /**
     * APPEND chains a new request after any pending work with the same name instead of replacing
     * it, so repeated trigger calls add more requests to the chain.
     */
    private static void enqueueOneTime(OneTimeWorkRequest oneTimeWorkRequest, String uniqueWorkName) {
        WorkManager.getInstance().enqueueUniqueWork(uniqueWorkName,
                ExistingWorkPolicy.APPEND, oneTimeWorkRequest);
    }


    /**
     * KEEP leaves an existing periodic request in place and drops the new one, so calling this
     * again does not reset the 15-minute cycle.
     */
    private static void enqueuePeriodic(PeriodicWorkRequest periodicWorkRequest, String uniqueWorkName) {
        WorkManager.getInstance().enqueueUniquePeriodicWork(uniqueWorkName,
                ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }

    private static PeriodicWorkRequest buildPeriodicRequest(Constraints constraints, String action) {
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("extra_key_work_action", action);
        Data inputData = dataBuilder.build();

        // 15 minutes is WorkManager's minimum interval for periodic work.
        PeriodicWorkRequest.Builder requestBuilder =
                new PeriodicWorkRequest.Builder(RemindWorker.class,
                        15, TimeUnit.MINUTES)
                        .setInputData(inputData).setConstraints(constraints);

        return requestBuilder.build();
    }

    public static void scheduleContactTrigger() {
        List<Uri> uriList = new ArrayList<>();
        uriList.add(ContactsContract.AUTHORITY_URI);
        // Telephony.Sms was added in API 19 (KitKat), so the SMS URI is only added there and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uriList.add(Telephony.Sms.CONTENT_URI);
        }

        Constraints constraints = buildConstraints(uriList);
        OneTimeWorkRequest oneTimeWorkRequest =
                buildOneTimeRequest(
                        constraints,
                        "one_time_work_request_contact_trigger");

        enqueueOneTime(
                oneTimeWorkRequest,
                "OneTimeWorkContactTriggerRequestName");
    }

    /**
     * A null context returns before anything is registered or scheduled. Battery and screen
     * receivers are registered on every version; the others only on O and up.
     */
    public static void registerReceivers(Context context) {

        if (context == null) {
            return;
        }
        batteryReceiver = new BatteryReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(batteryReceiver, batteryFilter);

        screenReceiver = new ScreenReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, screenFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter powerConectFilter = new IntentFilter();
            powerConectFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            powerConectFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // The same screen receiver is registered a second time, with a second filter, for the
            // power connect and disconnect broadcasts.
            context.registerReceiver(screenReceiver, powerConectFilter);

            networkReceiver = new NetWorkReceiver();
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, networkFilter);

            volumeReceiver = new VolumeChangeReceiver();
            IntentFilter volumeFilter = new IntentFilter();
            // Given as a literal action string, since the platform does not expose a public
            // constant for it.
            volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(volumeReceiver, volumeFilter);


            appsChangeReceiver = new AppsChangeReceiver();
            IntentFilter appsFilter = new IntentFilter();
            appsFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            appsFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            appsFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a "package:" data URI, and a filter with actions but no
            // data scheme would not match them.
            appsFilter.addDataScheme("package");
            context.registerReceiver(appsChangeReceiver, appsFilter);


            oneTimeWorkReceiver = new RequestOneTimeWorkReceiver();
            IntentFilter oneTimeRequestFilter = new IntentFilter();
            oneTimeRequestFilter.addAction("com.calledex.remindlib.RequestOneTimeWorkReceiver");
            context.registerReceiver(oneTimeWorkReceiver, oneTimeRequestFilter);

        }

        // Scheduling runs after registration and runs again on every call; the unique names and
        // policies decide whether requests already in place are replaced, appended or kept.
        ReminderScheduler.scheduleAll();
        ReminderScheduler.scheduleJobs(context);
    }

    public static void scheduleMediaTrigger() {
        List<Uri> uriList = new ArrayList<>();
        // These external-storage collections trigger the work when any image, video or audio item
        // under them changes, since descendants are included.
        uriList.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        uriList.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        uriList.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);

        Constraints constraints = buildConstraints(uriList);
        OneTimeWorkRequest oneTimeWorkRequest =
                buildOneTimeRequest(
                        constraints,
                        "one_time_work_request_media_trigger");

        enqueueOneTime(
                oneTimeWorkRequest,
                "OneTimeWorkMediaTriggerRequestName");
    }

    public static void scheduleRingTrigger() {
        List<Uri> uriList = new ArrayList<>();
        uriList.add(Settings.System.DEFAULT_ALARM_ALERT_URI);
        uriList.add(Settings.System.DEFAULT_NOTIFICATION_URI);
        uriList.add(Settings.System.DEFAULT_RINGTONE_URI);
        Constraints constraints = buildConstraints(uriList);
        OneTimeWorkRequest oneTimeWorkRequest =
                buildOneTimeRequest(
                        constraints,
                        "one_time_work_request_ring_trigger");

        enqueueOneTime(
                oneTimeWorkRequest,
                "OneTimeWorkRingTriggerRequestName");
    }

    public static void scheduleSettingsTrigger() {
        List<Uri> uriList = new ArrayList<>();
        uriList.add(Settings.System.getUriFor("bluetooth_on"));
        // With descendants matched, this URI covers every system setting, including the two
        // specific URIs next to it.
        uriList.add(Settings.System.CONTENT_URI);
        uriList.add(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION));
        Constraints constraints = buildConstraints(uriList);
        OneTimeWorkRequest oneTimeWorkRequest =
                buildOneTimeRequest(
                        constraints,
                        "one_time_work_request_settings_trigger");

        enqueueOneTime(
                oneTimeWorkRequest,
                "OneTimeWorkSettingsTriggerRequestName");
    }

    private static void initJobManager() {
        try {
            // JobManager.instance() throws if the manager was never created, as after a failed
            // retry in scheduleJobs; that case is caught and only printed.
            jobManager = JobManager.instance();
            jobManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void scheduleTriggers() {
        scheduleMediaTrigger();
        scheduleContactTrigger();
        scheduleRingTrigger();
        scheduleSettingsTrigger();
    }

    private static void schedulePeriodicWork() {
        // Null means no content URI triggers, so the periodic work is limited only by its
        // 15-minute interval.
        Constraints constraints = buildConstraints(null);
        PeriodicWorkRequest request = buildPeriodicRequest(
                constraints,
                "action_periodic_work_request");
        enqueuePeriodic(
                request,
                "PeriodicWorkRequestName");
    }
}
