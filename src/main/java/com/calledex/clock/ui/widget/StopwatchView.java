/*
 * The time is never counted; it is derived from three values. state is idle, running or paused;
 * startRealtime is when the current running spell began; elapsedBefore holds the time banked by
 * earlier spells. elapsed() combines them. While running, TickTask reruns update through the
 * handler. update writes the same text to the large ring and to the collapsed row, and relabels
 * the start button. record computes a lap from elapsed() and lastLapTotal. reset clears all of
 * this state, while clear only stops ticking and the animations.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.calledex.clock.R;
import com.calledex.clock.adapter.StopwatchDataAdapter;
import com.calledex.clock.bean.ClockSettings;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.listener.AppBarStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stopwatch page: start pauses and resumes, record adds a lap (newest first), reset clears all.
 * While its page is shown it keeps the foreground notification (mode 3) up to date. The small
 * time row appears once the lap list has pushed the ring out of sight.
 */
public class StopwatchView extends CoordinatorLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    StopwatchAnimView mStopwatchAnimView;
    LottieAnimationView mLottieAnimationView;
    TextView mTvMs;
    TextView mTvSecond;
    RelativeLayout mRlBtn;
    Button mBtnReset;
    Button mBtnStart;
    Button mBtnRecord;
    RecyclerView mRvData;
    LinearLayout mLlTime;
    TextView mTvTime;
    TextView mTvMilliSecond;
    AppBarLayout mAppBarLayout;
    LinearLayout mLLRingTime;

    /**
     * tickTask is a single instance, so removeCallbacks can cancel whatever has been posted.
     */
    private final Handler handler = new Handler();
    private final TickTask tickTask = new TickTask();
    private final List<ClockSettings> laps = new ArrayList<>();
    private final StopwatchDataAdapter adapter;

    private int state = STATE_IDLE;
    private long startRealtime;
    /**
     * elapsedBefore is the time banked by earlier running spells. lastLapTotal is the total time
     * at the previous lap.
     */
    private long elapsedBefore;
    private long lastLapTotal;
    /**
     * notifiedTime is the last mm:ss text sent to the notification; null forces the next update to
     * post. resumed is true while the page is shown.
     */
    private String notifiedTime;
    private boolean resumed;

    public StopwatchView(Context context) {
        this(context, null);
    }

    public StopwatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_stopwatch, this);
        ButterKnife.bind(this);
        adapter = new StopwatchDataAdapter(R.layout.layout_stopwatch_rv_item, laps);
        mRvData.setLayoutManager(new LinearLayoutManager(context));
        mRvData.setAdapter(adapter);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The small time row is visible only while the app bar is fully collapsed.
                mLlTime.setVisibility(state == State.COLLAPSED ? VISIBLE : GONE);
            }
        });
        // Draws 00:00.00 and the Start label before the first click.
        update();
    }

    /**
     * Starts, pauses or resumes, as the start button and the notification's button do.
     */
    public void start() {
        // Cleared so the notification is rebuilt with the new running flag even if the second has
        // not changed.
        notifiedTime = null;
        if (state == STATE_RUNNING) {
            // elapsed() is read while state is still RUNNING, so the current spell is added to
            // elapsedBefore before pausing.
            elapsedBefore = elapsed();
            state = STATE_PAUSED;
            handler.removeCallbacks(tickTask);
            mStopwatchAnimView.pause();
            mLottieAnimationView.pauseAnimation();
        } else {
            // Starting and resuming share this path. elapsedBefore carries the earlier time and is
            // 0 after a reset.
            startRealtime = SystemClock.elapsedRealtime();
            state = STATE_RUNNING;
            // post runs the first tick at once; TickTask then reposts itself.
            handler.post(tickTask);
            mStopwatchAnimView.start();
            mLottieAnimationView.resumeAnimation();
        }
        update();
    }

    /**
     * Adds a lap while the stopwatch is running or paused.
     */
    public void record() {
        // An idle stopwatch has no time to split, so no lap is added.
        if (state == STATE_IDLE) {
            return;
        }
        long total = elapsed();
        ClockSettings lap = new ClockSettings();
        // Example: laps taken at totals of 10.00 s and 25.00 s give lap 2 an interval of 00:15.00
        // and a duration of 00:25.00. Numbers count from 1, and index 0 keeps the newest lap on
        // top.
        lap.number = laps.size() + 1;
        lap.interval = format(total - lastLapTotal);
        lap.duration = format(total);
        lastLapTotal = total;
        laps.add(0, lap);
        adapter.notifyDataSetChanged();
    }

    public void reset() {
        notifiedTime = null;
        handler.removeCallbacks(tickTask);
        state = STATE_IDLE;
        elapsedBefore = 0;
        lastLapTotal = 0;
        laps.clear();
        adapter.notifyDataSetChanged();
        mStopwatchAnimView.reset();
        mLottieAnimationView.cancelAnimation();
        mLottieAnimationView.setProgress(0);
        update();
    }

    /**
     * Stops only the tick and the animations; the state, the times and the laps are kept.
     */
    public void clear() {
        handler.removeCallbacks(tickTask);
        mStopwatchAnimView.reset();
        mLottieAnimationView.cancelAnimation();
    }

    /**
     * Called when the stopwatch page is shown (true) or left (false); only a shown stopwatch
     * drives the notification.
     */
    public void setResume(boolean resumed) {
        this.resumed = resumed;
        // Cleared so that a page being shown posts the current time at once.
        notifiedTime = null;
        update();
    }

    private long elapsed() {
        // Example: with elapsedBefore at 3000 ms and the last resume 1500 ms ago, this gives 4500
        // ms.
        return state == STATE_RUNNING ? elapsedBefore + SystemClock.elapsedRealtime() - startRealtime : elapsedBefore;
    }

    private static String format(long millis) {
        // Minutes do not wrap at 60. Example: 75,430 ms gives 1 minute, 75 % 60 = 15 seconds and
        // 7543 % 100 = 43 hundredths, so "01:15.43".
        return String.format(Locale.US, "%02d:%02d.%02d", millis / 60000, millis / 1000 % 60, millis / 10 % 100);
    }

    private void update() {
        String text = format(elapsed());
        // The first five characters are mm:ss and the rest is .cc; for example, "01:15" and ".43".
        String seconds = text.substring(0, 5);
        String centis = text.substring(5);
        mTvSecond.setText(seconds);
        mTvMs.setText(centis);
        mTvTime.setText(seconds);
        mTvMilliSecond.setText(centis);
        mBtnStart.setText(state == STATE_RUNNING ? R.string.screens_pause
                : state == STATE_PAUSED ? R.string.screens_resume : R.string.screens_start);
        // The notification shows whole seconds, so it is rebuilt only when they change.
        if (resumed && !seconds.equals(notifiedTime)) {
            notifiedTime = seconds;
            // Event 5 carries mode 3, the mm:ss text, whether the stopwatch is idle and whether it
            // is running.
            EventPoster.post(5, new NotificationBean(3, seconds, state == STATE_IDLE, state == STATE_RUNNING));
        }
    }

    private class TickTask implements Runnable {
        @Override
        public void run() {
            update();
            // Reposting every 50 ms keeps the hundredths moving until removeCallbacks stops the
            // loop.
            handler.postDelayed(this, 50);
        }
    }
}
