/*
 * Base ring screen shared by the alarm kinds. onCreate shows the window over the lock screen, sets
 * the shared layout, reads the ringing object, lets the subclass fill the header, label, button
 * texts and silenced text, listens for three local broadcasts from the service, and shows a bottom
 * banner ad. The receivers switch the views between the two-button state and the silenced state,
 * or close the screen, and onDestroy unregisters them before unbinding the views. Subclasses
 * supply the texts, the button actions, the parcel creator and the service class that closeAlarm
 * stops.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneService;
import com.calledex.clock.util.LocalBroadcastUtils;

/**
 * Full-screen ring screen over the lock screen for the object in the start intent (marshalled
 * bytes, as RingtoneService takes them). Closes when the service finishes ringing; when the
 * service silenced itself it shows the auto-silenced message with an OK button instead of the
 * two buttons.
 */
public abstract class RingtoneAlarmActivity<T extends Parcelable> extends AppCompatActivity {
    /**
     * Views of activity_ringtone_alarm that the methods below fill, show and hide.
     */
    TextView mHeaderTitle;
    LinearLayout mAutoSilencedContainer;
    TextView mAutoSilencedText;
    Button mOkButton;
    RelativeLayout mButtonsContainer;
    TextView mLeftButton;
    TextView mRightButton;
    FrameLayout mFlLeft;
    FrameLayout mFlRight;
    RelativeLayout root;

    /**
     * The receivers are kept as fields so that onDestroy unregisters the same instances onCreate
     * registered.
     */
    private final CloseReceiver closeReceiver = new CloseReceiver(this);
    private final RefreshReceiver refreshReceiver = new RefreshReceiver(this);
    private final BroadcastReceiver silencedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The subclass decides whether the silenced message shows. The buttons are hidden
            // either way, so at most the message and its OK button remain.
            mAutoSilencedContainer.setVisibility(getAutoSilencedVisibility());
            mButtonsContainer.setVisibility(View.GONE);
        }
    };
    private Unbinder unbinder;
    /**
     * Replaced by onNewIntent; getAlarm returns whichever object was read last.
     */
    private T alarm;

    protected abstract void addContentHeader(ViewGroup content);

    protected abstract int getAutoSilencedVisibility();

    protected abstract int getAutoSilencedTextRes();

    protected abstract void onLeftButtonClick();

    protected abstract void onRightButtonClick();

    protected abstract CharSequence getAlarmLabel();

    protected abstract int getLeftButtonTextRes();

    protected abstract int getRightButtonTextRes();

    protected abstract Parcelable.Creator<T> getAlarmCreator();

    protected abstract Class<? extends RingtoneService> getRingtoneServiceClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the screen appear over the lock screen, turn the display on and keep it on while
        // the alarm rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ringtone_alarm);
        unbinder = ButterKnife.bind(this);
        // Read before the subclass callbacks below, which may use getAlarm for the header and the
        // label.
        alarm = readAlarm(getIntent());
        addContentHeader(findViewById(R.id.content_header));
        mHeaderTitle.setText(getAlarmLabel());
        mLeftButton.setText(getLeftButtonTextRes());
        mRightButton.setText(getRightButtonTextRes());
        mAutoSilencedText.setText(getAutoSilencedTextRes());
        // Registered only after the views are filled, since each receiver changes them or closes
        // the screen.
        LocalBroadcastUtils.registerReceiver(this, closeReceiver, RingtoneService.ACTION_FINISH);
        LocalBroadcastUtils.registerReceiver(this, refreshReceiver, RingtoneService.ACTION_REFRESH);
        LocalBroadcastUtils.registerReceiver(this, silencedReceiver, RingtoneService.ACTION_SHOW_SILENCED);
        AdManager.getInstance().showBannerWithListener(
                AdManager.getInstance().createBottomBanner(this, findViewById(R.id.ring_content), root),
                new AdBannerListener(this));
    }

    /**
     * The service may have started ringing before this screen listened for it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the views exist; it sets the two-button state without waiting
        // for a broadcast.
        onAlarmStarted();
    }

    /**
     * Another alarm rings while this screen shows: it takes the new one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the new alarm's intent instead of the first one.
        setIntent(intent);
        alarm = readAlarm(intent);
        mHeaderTitle.setText(getAlarmLabel());
    }

    private T readAlarm(Intent intent) {
        // A missing extra gives null bytes, and unmarshall then throws when it reads bytes.length.
        return RingtoneService.unmarshall(intent.getByteArrayExtra(RingtoneService.EXTRA_RINGING_OBJECT), getAlarmCreator());
    }

    public T getAlarm() {
        return alarm;
    }

    /**
     * Shows the two buttons (again, after an auto-silenced ring).
     */
    protected void onAlarmStarted() {
        mAutoSilencedContainer.setVisibility(View.GONE);
        mButtonsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the ringing and closes the screen.
     */
    protected void closeAlarm() {
        // stopService ends the service however many starts it had; its onDestroy releases the
        // sound, vibration, audio focus and foreground state.
        stopService(new Intent(this, getRingtoneServiceClass()));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Each receiver touches the views or closes the screen, so all three are removed before
        // the views are unbound.
        LocalBroadcastUtils.unregisterReceiver(this, closeReceiver);
        LocalBroadcastUtils.unregisterReceiver(this, refreshReceiver);
        LocalBroadcastUtils.unregisterReceiver(this, silencedReceiver);
        unbinder.unbind();
        super.onDestroy();
    }
}
