/*
 * While running, the countdown keeps an end time on the elapsedRealtime clock; otherwise it keeps
 * the remaining milliseconds. Each tick recomputes remaining from endTime, so late ticks do not
 * add drift. The pickers are read only when starting from idle. A pause banks remaining, and a
 * resume builds a new endTime from it. TickTask is timed to fire when the shown second changes.
 * update refreshes the text, the button label and, while the page is shown, the notification
 * event.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.calledex.clock.R;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.event.EventPoster;

import java.util.Locale;

/**
 * Countdown timer: the duration is picked in hours, minutes and seconds; the start button starts,
 * pauses and resumes, reset goes back to picking. While its page is shown it keeps the foreground
 * notification (mode 2) up to date. At zero it vibrates and says so.
 */
public class TimerView extends LinearLayout implements View.OnClickListener {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;
    private final View pickersLayout;
    private final TextView countdownText;
    private final Button startButton;
    private final Handler handler = new Handler();
    private final TickTask tickTask = new TickTask();

    private int state = STATE_IDLE;
    private long endTime;
    private long remaining;
    private boolean resumed;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_timer, this);
        pickersLayout = findViewById(R.id.ll_timer_pickers);
        // Hours run 0 to 23 and minutes and seconds 0 to 59, so the longest countdown is 23:59:59.
        hourPicker = initPicker(R.id.np_timer_hour, 23);
        minutePicker = initPicker(R.id.np_timer_minute, 59);
        secondPicker = initPicker(R.id.np_timer_second, 59);
        countdownText = findViewById(R.id.tv_timer_countdown);
        startButton = findViewById(R.id.btn_timer_start);
        startButton.setOnClickListener(this);
        findViewById(R.id.btn_timer_reset).setOnClickListener(this);
    }

    private NumberPicker initPicker(int id, int max) {
        NumberPicker picker = findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        return picker;
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from the reset button, the only other view given this listener.
        if (v.getId() == R.id.btn_timer_start) {
            start();
        } else {
            reset();
        }
    }

    /**
     * Starts from the picked duration, or pauses a running countdown, or resumes a paused one. A
     * zero duration does not start.
     */
    public void start() {
        if (state == STATE_RUNNING) {
            // Banks what is left before the ticks stop; a resume rebuilds endTime from this value.
            remaining = endTime - SystemClock.elapsedRealtime();
            state = STATE_PAUSED;
            handler.removeCallbacks(tickTask);
        } else {
            if (state == STATE_IDLE) {
                // Example: 1 h 2 min 5 s gives (3600 + 120 + 5) * 1000 = 3,725,000 ms, computed as
                // a long.
                remaining = (hourPicker.getValue() * 3600L + minutePicker.getValue() * 60L
                        + secondPicker.getValue()) * 1000L;
                if (remaining == 0) {
                    // With all pickers at zero, nothing changes and update is not called.
                    return;
                }
                pickersLayout.setVisibility(GONE);
                countdownText.setVisibility(VISIBLE);
            }
            state = STATE_RUNNING;
            // Set on both start and resume, from whatever remains.
            endTime = SystemClock.elapsedRealtime() + remaining;
            // The first tick is aimed at the next whole-second boundary rather than a full second
            // away.
            handler.postDelayed(tickTask, nextTickDelay());
        }
        update();
    }

    /**
     * Stops the countdown and shows the pickers again.
     */
    public void reset() {
        handler.removeCallbacks(tickTask);
        state = STATE_IDLE;
        // remaining at 0 makes the text 00:00:00. The pickers keep their last values.
        remaining = 0;
        pickersLayout.setVisibility(VISIBLE);
        countdownText.setVisibility(GONE);
        update();
    }

    public void clear() {
        // Only stops the ticks; the state, endTime and remaining are kept.
        handler.removeCallbacks(tickTask);
    }

    /**
     * Called when the timer page is shown (true) or left (false); only a shown timer drives the
     * notification.
     */
    public void setResume(boolean resumed) {
        this.resumed = resumed;
        if (resumed) {
            // Posts at once so a page being shown has a current notification. Leaving the page
            // posts nothing.
            postNotification();
        }
    }

    private long nextTickDelay() {
        // Example: 3,725,400 ms left gives a 400 ms delay, the moment the shown seconds drop from
        // 3726 to 3725. Exactly 3,725,000 ms waits a full second.
        long rest = remaining % 1000;
        return rest == 0 ? 1000 : rest;
    }

    private void update() {
        countdownText.setText(formatRemaining());
        startButton.setText(state == STATE_RUNNING ? R.string.screens_pause
                : state == STATE_PAUSED ? R.string.screens_resume : R.string.screens_start);
        postNotification();
    }

    private String formatRemaining() {
        // Rounds up, so 0.4 s left still shows 00:00:01 and 00:00:00 appears only at the end.
        // Example: 3,725,000 ms gives 3725 s, shown as 01:02:05.
        long seconds = (remaining + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void postNotification() {
        if (resumed) {
            // Event 5 carries mode 2, the hh:mm:ss text, whether the timer is idle and whether it
            // is running.
            EventPoster.post(5, new NotificationBean(2, formatRemaining(), state == STATE_IDLE,
                    state == STATE_RUNNING));
        }
    }

    private void onTimeUp() {
        // State and remaining are reset before update, so the button reads Start and the
        // notification reports idle at 00:00:00.
        state = STATE_IDLE;
        remaining = 0;
        update();
        ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
        Toast.makeText(getContext(), R.string.screens_timer_up, Toast.LENGTH_LONG).show();
    }

    private class TickTask implements Runnable {
        @Override
        public void run() {
            // Recomputed from endTime on each run, so handler delays do not build up.
            remaining = endTime - SystemClock.elapsedRealtime();
            // A tick at or past endTime ends the countdown and is not posted again.
            if (remaining <= 0) {
                onTimeUp();
            } else {
                update();
                handler.postDelayed(this, nextTickDelay());
            }
        }
    }
}
