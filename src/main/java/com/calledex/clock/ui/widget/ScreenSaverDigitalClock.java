/*
 * Shows the current hour and minute as two-digit text plus a date line, refreshed once a second
 * while running. start() registers the view with EventPoster and schedules a TickTask on a
 * background executor every second. Each tick posts event 8, which onNotify receives on the main
 * thread and turns into updateTime(), so the TextViews are only changed on the UI thread; event 10
 * reapplies the theme colors and dot drawable. stop(), reached directly, through clear() or, with
 * autoStart on, through visibility changes, unregisters the view and shuts the executor down, and
 * a later start() builds a new executor.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.listener.Clearable;
import com.calledex.clock.event.EventMarker;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.screensaver.ScreenSaverView;
import com.calledex.clock.util.AlarmTextFormatter;
import com.calledex.clock.util.ThemeUtils;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenSaverDigitalClock extends RelativeLayout implements EventMarker, ScreenSaverView, Clearable {
    /**
     * Pads to at least two digits, so 7 becomes "07" and 23 stays "23".
     */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    private TextView hoursText;
    private TextView minutesText;
    private TextView dateText;
    private View dotOne;
    private View dotTwo;
    private Drawable dotDrawable;
    private int textColor;
    /**
     * Created in start() and set back to null in stop(), so null means no ticks are scheduled.
     */
    private ScheduledExecutorService scheduler;
    private TickTask tickTask;
    /**
     * When true, onVisibilityChanged starts and stops ticking with the view's visibility; it is
     * false until setAutoStart is called.
     */
    private boolean autoStart;

    public ScreenSaverDigitalClock(Context context) {
        this(context, null);
    }

    public ScreenSaverDigitalClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenSaverDigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the XML text color and dot drawable; a missing color falls back to white and a
        // missing drawable to the screen saver dot shape.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScreenSaverDigitalClock);
        if (a != null) {
            textColor = a.getColor(R.styleable.ScreenSaverDigitalClock_digitTextColor, getResources().getColor(R.color.colorWhite));
            dotDrawable = a.getDrawable(R.styleable.ScreenSaverDigitalClock_dotDrawable);
            if (dotDrawable == null) {
                dotDrawable = getResources().getDrawable(R.drawable.shape_screen_saver_dot);
            }
            a.recycle();
        }

        // initContentView ends with applyTheme(), which overwrites textColor and dotDrawable from
        // the current theme, so the values read above are replaced before the view is first drawn.
        initContentView();
    }

    private void bindViews(View contentView) {
        hoursText = contentView.findViewById(R.id.tv_hours);
        minutesText = contentView.findViewById(R.id.tv_minutes);
        dateText = contentView.findViewById(R.id.tv_date);
        dotOne = contentView.findViewById(R.id.view_dot_one);
        dotTwo = contentView.findViewById(R.id.view_dot_two);
        applyTextColor();
        applyDotBackground();
        // Fills the text right away so the clock shows the time before the first tick arrives.
        updateTime();
    }

    private void initContentView() {
        // Inflated with attachToRoot false and then added by hand, so the layout params come from
        // this RelativeLayout and the view is added only once.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_saver_digital_clock, this, false);
        addView(contentView);
        bindViews(contentView);
        applyTheme();
    }


    private void applyDotBackground() {
        // If either dot view was not found, neither one gets the drawable.
        if (dotOne != null && dotTwo != null) {
            dotOne.setBackground(dotDrawable);
            dotTwo.setBackground(dotDrawable);
        }
    }

    private void applyTextColor() {
        if (hoursText != null && minutesText != null && dateText != null) {
            hoursText.setTextColor(textColor);
            minutesText.setTextColor(textColor);
            dateText.setTextColor(textColor);
        }
    }

    private void updateTime() {
        // Reads the clock on each call in the default time zone, on a 24-hour scale, so 9:05 pm
        // shows as "21" and "05".
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String hourFormatText = twoDigitFormat.format(hour);
        String minuteFormatText = twoDigitFormat.format(minute);

        // Needs bindViews to have run; it is reached from bindViews and from onNotify on the main
        // thread.
        hoursText.setText(hourFormatText);
        minutesText.setText(minuteFormatText);
        dateText.setText(AlarmTextFormatter.getDateText(getContext()));
    }

    private void applyTheme() {
        // theme type 3 uses the fresh colors
        if (ThemeUtils.getCurrentTheme() == 3) {
            textColor = getResources().getColor(R.color.fresh_clock_digital_tv_color);
            dotDrawable = getResources().getDrawable(R.drawable.shape_screen_saver_dot);
        } else {
            textColor = getResources().getColor(R.color.clock_digital_tv_color);
            dotDrawable = getResources().getDrawable(R.drawable.shape_litre_digital_dot_bg);
        }
        applyTextColor();
        applyDotBackground();
    }

    public void start() {
        // Registration comes before scheduling so the first event 8 already reaches onNotify.
        EventPoster.register(this);
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(3);
        }

        if (tickTask == null) {
            tickTask = new TickTask(getContext());
        }
        // The first run comes after one second, then one every second; the task only posts an
        // event, and the text changes later on the main thread.
        scheduler.scheduleAtFixedRate(tickTask, 1, 1, TimeUnit.SECONDS);
    }

    public void stop() {
        EventPoster.unregister(this);
        if (scheduler != null) {
            // shutdown() lets a running tick finish but stops further runs; since a shut-down
            // executor takes no new tasks, nulling it lets the next start() create a fresh one.
            scheduler.shutdown();
            scheduler = null;
        }

        if (tickTask != null) {
            // Dropped so the next start() builds a new task holding the current context.
            tickTask = null;
        }
    }

    @Override
    public void clear() {
        stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(EventMessage message) {
        // 8: clock tick, 10: theme changed
        switch (message.getType()) {
            case 8:
                updateTime();
                break;
            case 10:
                applyTheme();
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Without autoStart, visibility changes are ignored and the owner must call start() and
        // stop() itself.
        if (autoStart) {
            switch (visibility) {
                case VISIBLE:
                    start();
                    break;
                case GONE:
                case INVISIBLE:
                    stop();
                    break;
            }
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    private class TickTask implements Runnable {
        /**
         * Held as a SoftReference; once the referent has been cleared, run() returns without
         * posting.
         */
        private SoftReference<Context> contextRef;

        public TickTask(Context context) {
            contextRef = new SoftReference<>(context);
        }

        @Override
        public void run() {
            if (contextRef == null || contextRef.get() == null) {
                return;
            }

            // Runs on an executor thread, so it only posts the event and leaves the view update to
            // onNotify.
            EventPoster.post(8);
        }
    }
}
