package com.calledex.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Runs the app in Robolectric as a phone would: starts the manifest's launcher activity through the
 * real application, lets time pass, opens each activity the app starts, hands a result back to the
 * activity that started it for one, and grants (or denies) the permissions it asks for, until the
 * app stops moving on.
 */
public final class AppDriver {
    private static final List<Activity> started = new ArrayList<>();
    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Each an activity started for a result: the caller, the started one and its intent. */
    private static final List<Object[]> waitingForResult = new ArrayList<>();
    private static boolean grant = true;

    private AppDriver() {
    }

    /** Starts the launcher activity and returns the screen the app settles on. */
    public static Activity launch() {
        return launch(true);
    }

    /** As launch(), answering every permission request with grantPermissions. */
    public static Activity launch(boolean grantPermissions) {
        grant = grantPermissions;
        started.clear();
        waitingForResult.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(open(intent));
    }

    /** Follows the activities the app starts from here; returns the last one still showing. */
    public static Activity follow(Activity current) {
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            for (Activity activity : new ArrayList<>(started)) {
                answerPermissions(activity);
            }
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                if (deliverResults()) {
                    continue;
                }
                return current.isFinishing() ? lastShowing(current) : current;
            }
            ShadowActivity.IntentForResult forResult = shadowOf(current).peekNextStartedActivityForResult();
            Activity caller = current;
            current = open(next);
            if (forResult != null && forResult.intent.filterEquals(next)) {
                shadowOf(caller).getNextStartedActivityForResult();
                waitingForResult.add(new Object[]{caller, current, next});
            }
        }
    }

    /** Hands the result of each finished activity to the one that started it for it. */
    private static boolean deliverResults() {
        boolean delivered = false;
        for (Object[] waiting : new ArrayList<>(waitingForResult)) {
            Activity done = (Activity) waiting[1];
            if (done.isFinishing()) {
                waitingForResult.remove(waiting);
                shadowOf((Activity) waiting[0]).receiveResult((Intent) waiting[2],
                        shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                delivered = true;
            }
        }
        return delivered;
    }

    /** Opens an activity the app asked for, with the app's own intent. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity lastShowing(Activity fallback) {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return fallback;
    }

    private static void answerPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.isFinishing() || !answered.add(request)) {
            return;
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Draws the activity's window into a PNG file and returns it. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
