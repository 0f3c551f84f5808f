package com.calledex.clock.ui.alarm.ringtone.playback;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.format.DateUtils;

import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.helper.AlarmHelper;
import com.calledex.clock.util.LocalBroadcastUtils;

/**
 * Rings for the object in the start intent (marshalled bytes under EXTRA_RINGING_OBJECT), in the
 * foreground with the subclass's notification, until it is stopped or the silence time of the
 * settings has passed. Tells the ring screen through local broadcasts: REFRESH when ringing
 * starts, FINISH when stopRinging ends it, SHOW_SILENCED when it silenced itself. An alarm that
 * vibrates also vibrates with a repeating pattern while it rings.
 */
public abstract class RingtoneService<T extends Parcelable> extends Service {
    public static final String EXTRA_RINGING_OBJECT = "com.calledex.clock.ringtone.extra.RINGING_OBJECT";
    public static final String ACTION_REFRESH = "com.calledex.clock.ringtone.action.REFRESH";
    public static final String ACTION_FINISH = "com.calledex.clock.ringtone.action.FINISH";
    public static final String ACTION_SHOW_SILENCED = "com.calledex.clock.ringtone.action.SHOW_SILENCED";
    /** Sent when a new alarm rings: the one still ringing is dismissed. */
    public static final String ACTION_STOP = "com.calledex.clock.ringtone.action.STOP";
    private static final int NOTIFICATION_ID = 2001;
    private static final long[] VIBRATE_PATTERN = {0, 800, 800};

    private final Handler handler = new Handler();
    private final Runnable silencedRunnable = new SilencedRunnable(this);
    private final StopReceiver stopReceiver = new StopReceiver(this);
    private AudioManager audioManager;
    private Vibrator vibrator;
    private RingtonePlayer ringtonePlayer;
    private T ringingObject;

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        T object = creator.createFromParcel(parcel);
        parcel.recycle();
        return object;
    }

    protected abstract boolean isRingtoneEnabled();

    protected abstract Notification createNotification();

    protected abstract Parcelable.Creator<T> getCreator();

    protected abstract Uri getRingtoneUri();

    protected abstract int getStreamType();

    protected abstract void dismissAlarm();

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        LocalBroadcastUtils.registerReceiver(this, stopReceiver, ACTION_STOP);
    }

    /**
     * A start without an action rings; the subclass handles the others.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction() == null) {
            ringingObject = unmarshall(intent.getByteArrayExtra(EXTRA_RINGING_OBJECT), getCreator());
            startForeground(NOTIFICATION_ID, createNotification());
            audioManager.requestAudioFocus(null, getStreamType(), AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (isRingtoneEnabled()) {
                ringtonePlayer = new RingtonePlayer(this, getRingtoneUri());
                ringtonePlayer.play();
            }
            if (ringingObject instanceof Alarm && ((Alarm) ringingObject).vibrates()) {
                vibrator.vibrate(VIBRATE_PATTERN, 0);
            }
            int silenceAfter = AlarmHelper.getSilenceAfterMinutes(this);
            if (silenceAfter > 0) {
                handler.postDelayed(silencedRunnable, silenceAfter * DateUtils.MINUTE_IN_MILLIS);
            }
            LocalBroadcastUtils.sendBroadcast(this, ACTION_REFRESH);
        }
        return START_NOT_STICKY;
    }

    public T getRingingObject() {
        return ringingObject;
    }

    /**
     * A start of this service with the given action, e.g. for a notification button.
     */
    protected PendingIntent getPendingIntent(String action, int requestCode) {
        Intent intent = new Intent(this, getClass()).setAction(action);
        return PendingIntent.getService(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Ends the sound and the foreground notification and closes the ring screen.
     */
    protected void stopRinging() {
        release();
        LocalBroadcastUtils.sendBroadcast(this, ACTION_FINISH);
    }

    private void release() {
        handler.removeCallbacks(silencedRunnable);
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer = null;
        }
        vibrator.cancel();
        audioManager.abandonAudioFocus(null);
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        release();
        LocalBroadcastUtils.unregisterReceiver(this, stopReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
