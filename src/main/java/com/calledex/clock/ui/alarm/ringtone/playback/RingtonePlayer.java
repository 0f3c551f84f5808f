/*
 * Loops one ringtone on the alarm stream with a MediaPlayer. The Uri is either a decimal raw
 * resource id, opened through the app's resources, or any other Uri handed to MediaPlayer
 * directly. play() creates a new player on each call. stop() and the failure paths end it through
 * releasePlayer, which nulls the field.
 */
package com.calledex.clock.ui.alarm.ringtone.playback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public final class RingtonePlayer {

    private final Context mContext;
    private final AudioManager mAudioManager;
    private Uri mRingtoneUri;

    private MediaPlayer mediaPlayer;

    public RingtonePlayer(Context context, Uri ringtoneUri) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mRingtoneUri = ringtoneUri;
    }

    /**
     * Resets and releases the {@link MediaPlayer}.
     */
    private void releasePlayer() {
        // The null check and the nulling below make a second call do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Starts the ringtone playing for the alarms.
     */
    public void play() {
        try {
            mediaPlayer = new MediaPlayer();
            // With a null Uri this block is skipped and no data source is set.
            if (mRingtoneUri != null) {
                // 对“内置闹铃”支持
                int soundRes = -1;
                try {
                    soundRes = Integer.parseInt(mRingtoneUri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (soundRes != -1) {
                    Resources resources = mContext.getResources();
                    AssetFileDescriptor soundFile = resources.openRawResourceFd(soundRes);
                    if (soundFile == null) {
                        return;
                    }
                    try {
                        // The offset and length limit playback to this resource's slice of the
                        // packaged file, not the whole file behind the descriptor.
                        mediaPlayer.setDataSource
                                (soundFile.getFileDescriptor(), soundFile.getStartOffset(), soundFile.getLength());
                        soundFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        releasePlayer();
                        return;
                    }
                } else {
                    mediaPlayer.setDataSource(mContext, mRingtoneUri);
                }
            }
            final int alarmStream = AudioManager.STREAM_ALARM;
            // A muted alarm stream is raised one step and the volume UI is shown. Any nonzero
            // volume is left as the user set it.
            if (mAudioManager.getStreamVolume(alarmStream) == 0) {
                mAudioManager.adjustStreamVolume(alarmStream, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            }
            // The stream type and looping are set before prepare(), and looping keeps the sound
            // repeating until stop().
            mediaPlayer.setAudioStreamType(alarmStream);
            mediaPlayer.setLooping(true);
            // prepare() is synchronous. An IOException or SecurityException from any step in the
            // try releases the player, and play() returns without sound.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | SecurityException ex) {
            releasePlayer();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            releasePlayer();
        }
    }
}
