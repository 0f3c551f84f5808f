package com.calledex.remindlib.worker;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.calledex.remindlib.RemindBroadcast;

/**
 * Runs the periodic and content-trigger works queued by ReminderScheduler. Each run wakes the
 * keep-live service; a one-time work asks RequestOneTimeWorkReceiver to queue it again.
 */
public class RemindWorker extends Worker {

    public RemindWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        String action = getInputData().getString("extra_key_work_action");
        RemindBroadcast.send(getApplicationContext(), action);
        if (action != null && action.startsWith("one_time_work_request")) {
            Intent intent = new Intent("com.calledex.remindlib.RequestOneTimeWorkReceiver");
            intent.putExtra("extra_key_work_action", action);
            getApplicationContext().sendBroadcast(intent);
        }
        return Result.success();
    }
}
