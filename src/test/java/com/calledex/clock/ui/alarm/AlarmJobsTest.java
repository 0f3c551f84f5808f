/*
 * Covers the alarm list on MainActivity, adding through the TimePickerDialog, and editing and
 * deleting with undo in AlarmDetailActivity. It also covers the ringtone lists and a fired alarm
 * going through AlarmRingtoneService and AlarmAlarmActivity. Results are read in two ways: stored
 * reads every row back through AlarmDao, and rings filters the shadow AlarmManager down to alarms
 * whose PendingIntent targets AlarmReceiver. list measures and lays out the RecyclerView at 1080
 * by 1920 on each call so its rows exist before getChildAt. settle runs the main looper for 500 ms
 * after each action that posts work.
 */
package com.calledex.clock.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmDao;
import com.calledex.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.calledex.clock.ui.alarm.ringtone.playback.AlarmRingtoneService;
import com.calledex.clock.ui.alarm.scheduler.AlarmReceiver;
import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;
import com.calledex.clock.ui.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

/**
 * The alarm list, adding, editing and deleting, picking a ringtone, and an alarm ringing.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A fixed 500 ms of looper time, used after every action that posts work.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ShadowAlarmManager alarmManager() {
        // The shadow records each alarm set on the system AlarmManager.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The app's rings only: WorkManager sets an alarm of its own from a background thread. */
    private List<ShadowAlarmManager.ScheduledAlarm> rings() {
        List<ShadowAlarmManager.ScheduledAlarm> rings = new ArrayList<>();
        // Matches the component class of the intent saved in each PendingIntent, so alarms aimed
        // at other components are dropped.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                rings.add(alarm);
            }
        }
        return rings;
    }

    private List<Alarm> stored() {
        List<Alarm> alarms = new ArrayList<>();
        // Reads all stored alarms in the order the DAO returns them and closes the cursor; tests
        // treat index 0 as the first alarm.
        AlarmCursor cursor = new AlarmDao(app).queryAlarms();
        while (cursor.moveToNext()) {
            alarms.add(cursor.getAlarm());
        }
        cursor.close();
        return alarms;
    }

    private static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_alarm_data);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would return null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static MainActivity launchMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    private static AlarmDetailActivity openFirstRow(MainActivity main) {
        // Clicks row 0, takes the intent it started and builds the detail screen from it.
        list(main).getChildAt(0).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class, edit).setup().get();
        settle();
        return detail;
    }

    @Test
    public void firstRunListsDisabledDefaultAlarmAndToggleSchedulesAndCancels() {
        MainActivity main = launchMain();
        // A first run lists one alarm, stored disabled.
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertFalse(stored().get(0).isEnabled());

        // Enabling the row's toggle stores it enabled and sets one ring.
        list(main).getChildAt(0).findViewById(R.id.tb_enable).performClick();
        settle();
        assertTrue(stored().get(0).isEnabled());
        assertEquals(1, rings().size());

        // A second click disables it and removes the ring.
        list(main).getChildAt(0).findViewById(R.id.tb_enable).performClick();
        settle();
        assertFalse(stored().get(0).isEnabled());
        assertTrue(rings().isEmpty());
    }

    @Test
    public void fabAddsEnabledScheduledAlarm() {
        MainActivity main = launchMain();
        main.mFab.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 7:30 before the positive button adds the alarm.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The default alarm plus the new one.
        assertEquals(2, list(main).getAdapter().getItemCount());
        Alarm added = null;
        for (Alarm alarm : stored()) {
            if (alarm.getHour() == 7 && alarm.getMinute() == 30) {
                added = alarm;
            }
        }
        assertTrue(added.isEnabled());
        // The trigger time equals the alarm's own getTime value.
        assertEquals(added.getTime(), alarmManager().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void editSavesAndDeleteOffersUndo() {
        MainActivity main = launchMain();
        list(main).getChildAt(0).performClick();
        ActivityController<AlarmDetailActivity> edit = Robolectric.buildActivity(AlarmDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // The time is set before the recreate and the label after it, so only the time has to
        // cross the recreate.
        edit.get().mTimePicker.setHour(6);
        edit.get().mTimePicker.setMinute(45);
        // Rotating the screen keeps the edited alarm.
        AlarmDetailActivity detail = edit.recreate().get();
        detail.mEtAlarmLabel.setText("Gym");
        detail.findViewById(R.id.tv_save).performClick();
        settle();
        Alarm saved = stored().get(0);
        assertEquals(6, saved.getHour());
        assertEquals(45, saved.getMinute());
        assertEquals("Gym", saved.getLabel());
        // Saving an edited alarm stores it enabled.
        assertTrue(saved.isEnabled());
        assertEquals(saved.getTime(), alarmManager().peekNextScheduledAlarm().triggerAtTime);

        // Deleting from the detail screen removes the row and its ring.
        openFirstRow(main).findViewById(R.id.ll_delete).performClick();
        settle();
        assertTrue(stored().isEmpty());
        assertTrue(rings().isEmpty());
        // The snackbar's action restores the deleted alarm with its label and its ring.
        main.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        settle();
        assertEquals("Gym", stored().get(0).getLabel());
        assertEquals(1, rings().size());
    }

    /**
     * Opens the ringtone list from detail, clicks a row, leaves with back, feeds that result to
     * detail through receiveResult, then saves.
     */
    private static void pickRingtone(AlarmDetailActivity detail, int row) {
        detail.findViewById(R.id.ll_ringtone).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        RingtoneListActivity ringtones = Robolectric.buildActivity(RingtoneListActivity.class, pick).setup().get();
        ringtones.mRvRingtoneList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        ringtones.mRvRingtoneList.layout(0, 0, 1080, 1920);
        ringtones.mRvRingtoneList.getChildAt(row).performClick();
        // Back sets the activity result; the test reads its code and intent from the shadow.
        ringtones.findViewById(R.id.base_iv_back).performClick();
        shadowOf(detail).receiveResult(pick, shadowOf(ringtones).getResultCode(), shadowOf(ringtones).getResultIntent());
        detail.findViewById(R.id.tv_save).performClick();
        settle();
    }

    @Test
    public void pickedCuckooOrSilentRingtoneComesBackToDetail() {
        // Every media source reports 1000 ms with no preparation delay, so the shadow players can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = launchMain();
        // Row 1 is the cuckoo tone, stored as the string form of its raw resource id.
        pickRingtone(openFirstRow(main), 1);
        assertEquals(String.valueOf(R.raw.cuckoo_one), stored().get(0).getRingtone());

        // The list keeps the current ringtone through a rotation, and an empty pick changes nothing.
        AlarmDetailActivity detail = openFirstRow(main);
        detail.findViewById(R.id.ll_ringtone).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Recreated before back, so the result must still carry the current ringtone.
        RingtoneListActivity ringtones = Robolectric.buildActivity(RingtoneListActivity.class, pick).setup().recreate().get();
        ringtones.findViewById(R.id.base_iv_back).performClick();
        assertEquals(String.valueOf(R.raw.cuckoo_one),
                ((RingtoneBean) shadowOf(ringtones).getResultIntent().getParcelableExtra("common_extra_key_ringtone_bean")).getUri());
        // An empty RingtoneBean with RESULT_OK must leave the saved ringtone unchanged.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("common_extra_key_ringtone_bean", new RingtoneBean()));
        detail.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals(String.valueOf(R.raw.cuckoo_one), stored().get(0).getRingtone());
        RingtoneBean phoneTone = new RingtoneBean();
        phoneTone.setUri("content://media/internal/audio/media/7");
        // The custom list gets the phone tone as its extra and is recreated before its selection
        // is read.
        CustomRingtoneListActivity custom = Robolectric.buildActivity(CustomRingtoneListActivity.class,
                new Intent().putExtra("common_extra_key_ringtone_bean", phoneTone)).setup().recreate().get();
        assertEquals(phoneTone, custom.selectedRingtone);

        // Row 0 is silent, stored as an empty string and shown with the silent label in both
        // detail and the list.
        pickRingtone(openFirstRow(main), 0);
        assertEquals("", stored().get(0).getRingtone());
        String silent = app.getString(R.string.alarm_ringtone_silent);
        assertEquals(silent, ((TextView) openFirstRow(main).findViewById(R.id.tv_ringtone_name)).getText().toString());
        assertEquals(silent, ((TextView) list(main).getChildAt(0).findViewById(R.id.tv_ringtone_name)).getText().toString());
    }

    @Test
    public void detailWithoutAnAlarmIgnoresSnoozeAndRingtone() {
        // Built without extras, so there is no alarm to edit.
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class).setup().get();
        // Tapping snooze without an alarm opens no dialog.
        detail.findViewById(R.id.ll_alarm_snooze).performClick();
        settle();
        RingtoneBean silent = new RingtoneBean();
        silent.setName(app.getString(R.string.alarm_ringtone_silent));
        // Calls onActivityResult directly with request code 1; without an alarm the result is
        // ignored.
        detail.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("common_extra_key_ringtone_bean", silent));
        assertNull(detail.alarm);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void firedAlarmRingsThenSnoozesAndDismisses() {
        String tone = "content://media/internal/audio/media/1";
        // Registers media info for this URI so the player for the alarm's tone can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(tone)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Alarm alarm = Alarm.builder().setHour(7).setMinute(0).setRingtone(tone).setVibrate(true).setEnabled(true).build();
        new AlarmDao(app).insert(alarm);
        new AlarmScheduler(app, null).scheduleAlarm(alarm, false);
        // Clears earlier starts so the next started service is the one the fired alarm starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        alarmManager().fireAlarm(alarmManager().peekNextScheduledAlarm());
        settle();

        // Firing starts both the ringing activity and the ringtone service.
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built by hand from the intent the fired alarm started.
        AlarmRingtoneService service = Robolectric.buildService(AlarmRingtoneService.class, play).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested on the alarm stream.
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(audio).getLastAudioFocusRequest().streamType);
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());

        AlarmAlarmActivity screen = Robolectric.buildActivity(AlarmAlarmActivity.class, ring).setup().get();
        // Taken before the click, so the snooze end can be bounded from both sides.
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.btn_left).performClick();
        settle();
        assertTrue(screen.isFinishing());
        long snoozeEnd = alarmManager().peekNextScheduledAlarm().triggerAtTime;
        // The end must lie 10 * 60000 = 600000 ms after some moment between the click and now.
        assertTrue(snoozeEnd >= before + 10 * 60000L && snoozeEnd <= System.currentTimeMillis() + 10 * 60000L);

        // Dismiss goes straight to the running service with start id 2.
        service.onStartCommand(new Intent(app, AlarmRingtoneService.class)
                .setAction("com.calledex.clock.ringtone.action.DISMISS"), 0, 2);
        // Dismissing disables the alarm, removes its rings and stops vibration.
        assertFalse(stored().get(0).isEnabled());
        assertTrue(rings().isEmpty());
        assertFalse(vibrator.isVibrating());

        // A one-element array, so the lambda can increment it.
        int[] players = {0};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        Alarm silent = Alarm.builder().setHour(8).setMinute(0).setRingtone("").setVibrate(false).setEnabled(true).build();
        // Starts the service with a marshalled silent alarm in the extra.
        Robolectric.buildService(AlarmRingtoneService.class, new Intent().putExtra(
                AlarmRingtoneService.EXTRA_RINGING_OBJECT, AlarmRingtoneService.marshall(silent))).create().startCommand(0, 1);
        // An empty ringtone creates no MediaPlayer, and vibrate false keeps the vibrator off.
        assertEquals(0, players[0]);
        assertFalse(vibrator.isVibrating());
    }
}
