/*
 * Singleton that builds and restyles the app's persistent notification: a custom RemoteViews panel
 * with alarm, clock, timer and stopwatch tabs, plus a bare ongoing notification for foreground
 * use. buildNotification creates a fresh layout, wires each tab to a PendingIntent that opens the
 * main activity on its page, and builds the notification. updateNotificationView calls it first
 * and then sets the timer controls and tab colors on that same remoteViews field. Because
 * remoteViews, notification and mode are shared, both of those methods are synchronized on the
 * instance.
 */
package com.calledex.clock.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.calledex.clock.R;

public class ClockNotification {

    /**
     * Created lazily by getInstance.
     */
    private static ClockNotification instance;
    /**
     * Layout from the most recent buildNotification call; updateNotificationView edits it in
     * place.
     */
    private RemoteViews remoteViews;
    /**
     * Last notification produced by buildNotification.
     */
    private Notification notification;
    /**
     * -1 matches no mode. buildNotification sets it back to -1 with each fresh layout, so every
     * updateNotificationView call applies tab styling to the layout it returns.
     */
    private int mode = -1;

    /**
     * Double-checked lazy creation. The unsynchronized check skips the lock once the instance
     * exists, and the check under the class lock returns an instance that another thread made
     * while this one waited.
     */
    public static ClockNotification getInstance() {
        if (instance == null) {
            synchronized(ClockNotification.class) {
                if (instance != null) {
                    return instance;
                }
                instance = new ClockNotification();
            }
        }
        return instance;
    }

    /**
     * 创建一个空的前台通知
     */
    public Notification createForegroundNotification(Context context) {
        // A null context yields null instead of a notification.
        if (context == null) {
            return null;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "Cuckoo_Clock_foreground";
        String channelName = "Cuckoo_Clock";
        // Channels exist only from Android O onward. Creating a channel whose id already exists
        // does not add a duplicate, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Only the ongoing flag is set on this builder; no icon, title or text is given.
        final NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, channelId);
        builder.setOngoing(true);

        return builder.build();
    }

    /**
     * Restyles for mode with an empty time string, not cleared, not playing and not forced.
     * buildNotification resets mode to -1, so the tab styling still runs.
     */
    public Notification updateNotification(Context context, int mode) {
        return updateNotificationView(context, mode, "", false, false, false);
    }

    /**
     * 更新RemoteViews界面
     */
    public synchronized Notification updateNotificationView(Context context, int mode, String time, boolean isClear, boolean isPlaying, boolean isForce) {
        // Every call starts from a new layout, so the result holds only the tab wiring from
        // buildNotification plus what this call sets.
        Notification notification = buildNotification(context);
        if (notification == null) {
            return null;
        }
        // Any mode above 1 gets the play/pause and reset buttons and the time text. Example: mode
        // 2 with isPlaying true and isClear false sends action_call_on_stop from the resume button
        // and shows the resume status string with the pause icon.
        if (mode > 1) {
            // Request codes 4101 and 4102 differ from the tab codes 4097 to 4100, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of the tab intents.
            remoteViews.setOnClickPendingIntent(R.id.iv_resume,
                    NotificationIntents.createMainPendingIntent(context, mode,
                            isPlaying ? "action_call_on_stop" : "action_call_on_start",
                            4101));
            remoteViews.setOnClickPendingIntent(R.id.iv_reset,
                    NotificationIntents.createMainPendingIntent(context, mode, "action_call_on_reset",
                            4102));
            remoteViews.setTextViewText(R.id.tv_time, time);
            // isClear overrides isPlaying, so a cleared state shows the pause status text and the
            // resume icon even while playing.
            remoteViews.setTextViewText(R.id.tv_status, context.getResources()
                    .getString(!isClear && isPlaying ? R.string.notification_status_resume : R.string.notification_status_pause));
            remoteViews.setImageViewResource(R.id.iv_resume, !isClear && isPlaying ?
                    R.mipmap.icon_notification_pause : R.mipmap.icon_notification_resume);
        }
        // Tab highlighting runs for the fresh layout that buildNotification made. Modes 0 to 3
        // select the alarm, clock, timer and stopwatch tab; other values change nothing here.
        if (this.mode != mode || isForce) {
            // Theme 3 replaces the selected tab's blue accent with the fresh color and pink icons.
            boolean isFreshTheme = (ThemeUtils.getCurrentTheme() == 3);
            switch (mode) {
                // Each case colors its own tab as selected and the other three gray with white
                // icons. In this alarm case the line and the time row are hidden.
                case 0:
                    remoteViews.setTextColor(R.id.tv_alarm, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) :
                            context.getResources().getColor(R.color.notification_selected_tv_color));
                    remoteViews.setImageViewResource(R.id.iv_alarm, isFreshTheme ?
                            R.mipmap.icon_notification_alarm_pink : R.mipmap.icon_notification_alarm_blue);
                    remoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                    remoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                    remoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                    remoteViews.setViewVisibility(R.id.line_view, View.GONE);
                    remoteViews.setViewVisibility(R.id.rl_time, View.GONE);
                    break;
                case 1:
                    remoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                    remoteViews.setTextColor(R.id.tv_clock, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) :
                            context.getResources().getColor(R.color.notification_selected_tv_color));
                    remoteViews.setImageViewResource(R.id.iv_clock, isFreshTheme ?
                            R.mipmap.icon_notification_clock_pink : R.mipmap.icon_notification_clock_blue);
                    remoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                    remoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                    remoteViews.setViewVisibility(R.id.line_view, View.GONE);
                    remoteViews.setViewVisibility(R.id.rl_time, View.GONE);
                    break;
                // Timer selected; line_view and rl_time become visible to show the time that was
                // filled in above.
                case 2:
                    remoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                    remoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                    remoteViews.setTextColor(R.id.tv_timer, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) :
                            context.getResources().getColor(R.color.notification_selected_tv_color));
                    remoteViews.setImageViewResource(R.id.iv_timer, isFreshTheme ?
                            R.mipmap.icon_notification_timer_pink : R.mipmap.icon_notification_timer_blue);
                    remoteViews.setTextColor(R.id.tv_stopwatch, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_stopwatch, R.mipmap.icon_notification_stopwatch_white);
                    remoteViews.setViewVisibility(R.id.line_view, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.rl_time, View.VISIBLE);
                    break;
                case 3:
                    remoteViews.setTextColor(R.id.tv_alarm, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_alarm, R.mipmap.icon_notification_alarm_white);
                    remoteViews.setTextColor(R.id.tv_clock, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_clock, R.mipmap.icon_notification_clock_white);
                    remoteViews.setTextColor(R.id.tv_timer, context.getResources().getColor(R.color.notification_tv_color_gray));
                    remoteViews.setImageViewResource(R.id.iv_timer, R.mipmap.icon_notification_timer_white);
                    remoteViews.setTextColor(R.id.tv_stopwatch, isFreshTheme ? context.getResources().getColor(R.color.fresh_fab_color) :
                            context.getResources().getColor(R.color.notification_selected_tv_color));
                    remoteViews.setImageViewResource(R.id.iv_stopwatch, isFreshTheme ?
                            R.mipmap.icon_notification_stopwatch_pink : R.mipmap.icon_notification_stopwatch_blue);
                    remoteViews.setViewVisibility(R.id.line_view, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.rl_time, View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // Stored even for unknown modes.
        this.mode = mode;
        // Nothing in this class posts the notification; the caller passes it on.
        return notification;
    }

    /**
     * 创建RemoteViews布局实例并生成通知
     */
    public synchronized Notification buildNotification(Context context) {
        // Returns null for a null context. Otherwise it creates a new RemoteViews on every call
        // and replaces the field, so later updates target the newest layout. Synchronized with
        // updateNotificationView, so pool threads building at once do not style each other's
        // layout.
        if (context == null) {
            return null;
        }
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "Cuckoo_Clock_foreground";
        // The title is the app name, and the collapsed text is the current time formatted by
        // AlarmTextFormatter.
        String title = context.getResources().getString(R.string.app_name);
        // Uses the same channel id and name as createForegroundNotification, so both notifications
        // share one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Cuckoo_Clock", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        // The fresh layout carries no tab styling yet.
        mode = -1;

        // A tab tap reopens the main activity on page 0 to 3 with an empty action. Distinct
        // request codes 4097 to 4100 keep the four PendingIntents separate, so none of them takes
        // the others' extras.
        PendingIntent alarmPendingIntent = NotificationIntents.createMainPendingIntent(context, 0, "",
                4097);
        PendingIntent clockPendingIntent = NotificationIntents.createMainPendingIntent(context, 1, "",
                4098);
        PendingIntent timerPendingIntent = NotificationIntents.createMainPendingIntent(context, 2, "",
                4099);
        PendingIntent stopwatchPendingIntent = NotificationIntents.createMainPendingIntent(context, 3, "",
                4100);
        remoteViews.setOnClickPendingIntent(R.id.ll_alarm, alarmPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_clock, clockPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_timer, timerPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_stopwatch, stopwatchPendingIntent);

        String timeText = AlarmTextFormatter.formatTime(context, System.currentTimeMillis());
        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(timeText);
        builder.setOngoing(true);
        // The same layout serves as both the collapsed and the expanded view, so the tabs and
        // timer controls appear in both.
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews);
        // Kept in the notification field as well as returned.
        notification = builder.build();
        return notification;
    }
}
