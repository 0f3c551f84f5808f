/*
 * Draws a clock on the canvas, either analog (Roman numerals, dots and hour, minute and second
 * hands) or digital text, chosen by clockMode. updateTime fills the time fields from a Calendar.
 * It is reached through refreshTime, which a one-second Handler tick started by startTicking
 * calls, or through setCurrentTime, which stops that tick first. onSizeChanged sets the centre,
 * clockSize and dialRadius that every draw routine relies on. applyClockMode picks hand geometry,
 * colours and background from the current theme number. An event of type 10 drops the cached
 * background bitmap, reapplies the theme and redraws, and clear undoes the event registration,
 * pending ticks and bitmap.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.listener.Clearable;
import com.calledex.clock.listener.TimeChangeListener;
import com.calledex.clock.event.EventMarker;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.screensaver.ScreenSaverView;
import com.calledex.clock.util.BitmapUtils;
import com.calledex.clock.util.DensityUtils;
import com.calledex.clock.util.RomanNumerals;
import com.calledex.clock.util.ThemeUtils;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LitreClockView extends View implements ScreenSaverView, EventMarker, Clearable {
    private Rect srcRect;
    private Rect destRect;
    private int clockMode;
    /**
     * Field initializer run after super(), so getResources() is usable; it is indexed with
     * Calendar.DAY_OF_WEEK - 1, mapping Sunday (1) to index 0.
     */
    private String[] dayNames = getResources().getStringArray(R.array.day_of_week_abbreviation_text_array);
    private Context context;
    private AttributeSet attrs;
    private Paint textPaint = new Paint();
    private Paint ringPaint = new Paint();
    private TimeUpdateListener timeUpdateListener;
    private TimeChangeListener calendarListener;
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");

    private int viewWidth;
    private int viewHeight;

    private int clockSize;
    private int centerX;
    private int centerY;

    private int hours;
    private int minutes;
    private int seconds;
    private int year;
    private int month;
    private int dayOfMonth;
    private int dayOfWeek;


    /**
     * Holds Calendar.AM_PM, 0 before noon and 1 after.
     */
    private int amPm;
    private boolean showSeconds;
    private String weekText;
    private boolean showDate;
    private boolean autoStart;
    // 表盘
    // 表盘内色
    private int innerDialColor;
    // 表盘外色
    private int dialColor;
    // 表盘背景透明度
    private float dialAlpha;
    /**
     * Equals halfSize minus dialPaddingValue; it stays negative until onSizeChanged supplies a
     * non-zero halfSize and recomputes it.
     */
    private int dialRadius;
    private int halfSize;

    // 秒端圆心
    private int centerDotRadius = 10;
    /**
     * Set in onSizeChanged to halfSize minus centerDotRadius.
     */
    private int secondRingRadius;
    private int borderColor;
    /**
     * -1 means no background; onDraw then skips loadBackgroundBitmap entirely.
     */
    private int backgroundResId;

    private int secondHandColor;
    private int minuteHandColor;
    private int hourHandColor;
    private int numeralColor;
    private int tickColor;
    private int dotInset;
    /**
     * Radius in raw pixels of each minute-position dot drawn by drawScale.
     */
    private int dotRadius;


    private boolean screenSaverMode;
    /**
     * The bitmap can be reclaimed under memory pressure, which is why loadBackgroundBitmap checks
     * for null or recycled before every use and reloads if needed.
     */
    private SoftReference<Bitmap> bitmapRef;


    public interface TimeUpdateListener {

    }

    public LitreClockView(Context context) {
        this(context, null);
    }

    public LitreClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers for events before reading attributes, so every instance stays registered until
     * clear() is called.
     */
    public LitreClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventPoster.register(this);
        readAttributes(context, attrs);
    }

    /**
     * Missing attributes fall back to resource colours. applyClockMode runs afterwards and
     * replaces hourHandColor and secondHandColor with the theme's colours.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LitreClockView);
        if (typedArray != null) {
            clockMode = typedArray.getInt(R.styleable.LitreClockView_clockMode, 0);
            dialColor = typedArray.getColor(R.styleable.LitreClockView_dialColor, getResources().getColor(R.color.gray));
            innerDialColor = typedArray.getColor(R.styleable.LitreClockView_innerDialColor, getResources().getColor(R.color.grayInner));
            secondHandColor = typedArray.getColor(R.styleable.LitreClockView_secondHandColor, getResources().getColor(R.color.green));
            minuteHandColor = typedArray.getColor(R.styleable.LitreClockView_minuteHandColor, getResources().getColor(R.color.colorWhite));
            hourHandColor = typedArray.getColor(R.styleable.LitreClockView_hourHandColor, getResources().getColor(R.color.black));
            numeralColor = typedArray.getColor(R.styleable.LitreClockView_numeralColor, getResources().getColor(R.color.black));
            tickColor = typedArray.getColor(R.styleable.LitreClockView_tickColor, getResources().getColor(R.color.black));
            borderColor = typedArray.getColor(R.styleable.LitreClockView_borderColor, getResources().getColor(R.color.black));
            showSeconds = typedArray.getBoolean(R.styleable.LitreClockView_showSeconds, true);
            dialAlpha = typedArray.getFloat(R.styleable.LitreClockView_dialAlpha, 0.75f);
            showDate = typedArray.getBoolean(R.styleable.LitreClockView_showDate, false);
            dotInset = 10;
            dotRadius = 5;
            // Alpha must be within 0..1; anything else, such as 1.5, becomes 0.75.
            if (dialAlpha > 1 || dialAlpha < 0) {
                dialAlpha = 0.75f;
            }
            typedArray.recycle();
        }
        applyClockMode();
        initPaint();
    }

    /**
     * Field initializers run right after super() returns and before readAttributes, so
     * getContext() and getResources() already work here; applyClockMode then overwrites these hand
     * values for the current theme.
     */
    private int dialPaddingValue = DensityUtils.dpToPx(getContext(), 43);
    /**
     * Insets are raw pixels from the dial edge inward to a hand's tip, and tails are raw pixels
     * the hand extends past the centre.
     */
    private int hourHandInset = 103;
    private int hourHandTail = 30;
    private int minuteHandInset = 70;
    private int minuteHandTail = 30;
    private int hourHandWidth = 10;
    private int minuteHandWidth = 8;

    /**
     * The time baseline is centerY plus half the ascent, which centres the digits vertically on
     * centerY. The date is drawn 50dp above that baseline and the weekday 35dp below it.
     */
    private void drawDigitalClock(Canvas canvas) {
        //显示时间,字体色#FFF
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), 33));
        textPaint.setColor(Color.WHITE);
        String timeText = getResources().getString(R.string.clock_time_text, twoDigitFormat.format(hours), twoDigitFormat.format(minutes), twoDigitFormat.format(seconds));
        //获取到当前时间所构成的字符串中字符的宽度
        float widthTime = textPaint.measureText(timeText);
        //文字基线的纵坐标
        float distanceY = centerY + Math.abs(textPaint.ascent()) / 2;
        //画出时间
        canvas.drawText(timeText, centerX - widthTime / 2, distanceY, textPaint);
        //显示日期
        textPaint.setTextSize(DensityUtils.spToPx(getContext(), 18));
        textPaint.setColor(getResources().getColor(R.color.alpha60white));
        float dateOffsetY = DensityUtils.dpToPx(getContext(), 50);
        // Calendar.MONTH is 0-based (January is 0), so it indexes the month array directly, while
        // dayOfWeek needs the -1 below.
        String dateText = getResources().getString(R.string.clock_date_text, getResources().getStringArray(R.array.month_text_array)[month], twoDigitFormat.format(dayOfMonth));
        float widthDate = textPaint.measureText(dateText);
        canvas.drawText(dateText, centerX - widthDate / 2, distanceY - dateOffsetY, textPaint);
        String weekDay = getResources().getStringArray(R.array.day_of_week_text_array)[dayOfWeek - 1];
        float weekDayOffsetY = DensityUtils.dpToPx(getContext(), 35);
        float widthWeek = textPaint.measureText(weekDay);
        canvas.drawText(weekDay, centerX - widthWeek / 2, distanceY + weekDayOffsetY, textPaint);
    }

    /**
     * The sweep gradient holds the first colour up to the 0.5 stop and blends to the second by
     * 1.0. The -90 rotation moves the gradient's start from 3 o'clock to 12 o'clock of the
     * current, already hand-rotated canvas, so the bright end finishes at the hand's direction.
     */
    private void drawRing(Canvas canvas, int ringRadius, int ringWidth, int[] colors) {
        ringPaint.setStrokeWidth(ringWidth);
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, new float[]{0.5F, 1.0F});
        ringPaint.setShader(sweepGradient);
        int saveCount = canvas.save();
        canvas.rotate(-90, centerX, centerY);
        RectF ringOval = new RectF(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
        // Insetting by half the stroke keeps the stroke's outer edge at ringRadius instead of half
        // outside it.
        ringOval.inset(ringWidth / 2, ringWidth / 2);
        canvas.drawOval(ringOval, ringPaint);
        canvas.save();
        canvas.rotate(90, centerX, centerY);
        // restoreToCount pops every save since saveCount, including the inner one, so both rotations are
        // undone and the canvas is back to its state on entry.
        canvas.restoreToCount(saveCount);
    }

    /**
     * 当前时间
     */
    private void updateTime(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        seconds = calendar.get(Calendar.SECOND);
        amPm = calendar.get(Calendar.AM_PM);
        weekText = dayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];

        if (calendarListener != null) {
            calendarListener.onTimeChanged(calendar);
        }
    }

    // 时针、分针和秒针
    private void drawAnalogClock(Canvas canvas) {
        //时针
        canvas.save();
        int w = hourHandWidth;
        textPaint.setColor(hourHandColor);
        textPaint.setStrokeWidth(w);
        // Rotates 30 degrees per hour until reaching the 12-hour value, then adds the minute
        // share. At 14:30, hour is 2, giving 60 degrees plus (30/60)*30 = 15, so 75 degrees
        // clockwise from 12.
        for (int i = 0; i < 12; i++) {
            int hour = hours;
            if (hours >= 12) {
                hour -= 12;
            }
            if (i != hour) {
                //时针的每个格子占30度
                canvas.rotate(360 / 12, centerX, centerY);
                continue;
            }
            // The cast truncates, so the hour hand moves in whole degrees: 59 minutes gives 29.5,
            // drawn as 29.
            int step = (int) (((float) minutes / 60) * (360 / 12));
            canvas.rotate(step, centerX, centerY);
            if (ThemeUtils.getCurrentTheme() == 3) {
                Path path = new Path();
                // Tapered quad from a narrow tip to a wider base at the centre. With w = 16 the
                // tip is 3 px each side (16/5 truncated) and the base 8 px.
                int halfTipWidth = w / 5;
                path.moveTo(centerX - halfTipWidth, centerY - dialRadius + hourHandInset);
                path.lineTo(centerX + halfTipWidth, centerY - dialRadius + hourHandInset);
                int halfBaseWidth = (w) / 2;
                path.lineTo(centerX + halfBaseWidth, centerY);
                path.lineTo(centerX - halfBaseWidth, centerY);
                //封闭路径
                path.close();
                canvas.drawPath(path, textPaint);
                //渐变色
                drawRing(canvas, dialRadius - hourHandInset, 32, new int[]{0x1AFFFFFF, 0xCCFFFFFF});
                drawRing(canvas, dialRadius - hourHandInset - 32, 26, new int[]{0x1AFFFFFF, 0x99FFFFFF});
            } else {
                // The bar runs from hourHandInset px inside the dial edge to hourHandTail px past
                // the centre, with its ends rounded to radius w / 2.
                RectF rectF = new RectF(centerX - w / 2, centerY - dialRadius + hourHandInset, centerX + w / 2, centerY + hourHandTail);
                canvas.drawRoundRect(rectF, w / 2, w / 2, textPaint);
            }
            break;
        }
        canvas.restore();

        //分针
        canvas.save();
        int minuteW = minuteHandWidth;
        textPaint.setColor(minuteHandColor);
        textPaint.setStrokeWidth(8);
        // 6 degrees per minute plus a seconds share. At 45 seconds the extra is (45/60)*6 = 4.5,
        // truncated to 4.
        for (int i = 0; i < 60; i++) {
            if (i != minutes) {
                //分针的每个格子占6度
                canvas.rotate(360 / 60, centerX, centerY);
                continue;
            }
            int step = (int) (((float) seconds / 60) * (360 / 60));
            canvas.rotate(step, centerX, centerY);
            if (ThemeUtils.getCurrentTheme() == 3) {
                Path path = new Path();
                int halfTipWidth = minuteW / 5;
                path.moveTo(centerX - halfTipWidth, centerY - dialRadius + minuteHandInset);
                path.lineTo(centerX + halfTipWidth, centerY - dialRadius + minuteHandInset);
                int halfBaseWidth = (minuteW) / 2;
                path.lineTo(centerX + halfBaseWidth, centerY);
                path.lineTo(centerX - halfBaseWidth, centerY);
                //封闭路径
                path.close();
                canvas.drawPath(path, textPaint);

                // The first colour has alpha 0, so this ring fades from transparent to mostly
                // opaque white at the hand.
                drawRing(canvas, dialRadius - minuteHandInset - 1, 43, new int[]{0xffffff, 0xCCFFFFFF});
            } else {
                RectF rectF = new RectF(centerX - minuteW / 2, centerY - dialRadius + minuteHandInset, centerX + minuteW / 2, centerY + minuteHandTail);
                canvas.drawRoundRect(rectF, minuteW / 2, minuteW / 2, textPaint);
            }
            break;
        }
        canvas.restore();

        //秒针
        canvas.save();
        textPaint.setColor(secondHandColor);
        textPaint.setStrokeWidth(5);
        //秒针 圆点
        canvas.drawCircle(centerX, centerY, centerDotRadius, textPaint);
        // 6 degrees per second with no sub-second movement; the line runs from 46 px inside the
        // dial edge to 40 px past the centre.
        for (int i = 0; i < 60; i++) {
            if (i == seconds) {
                canvas.drawLine(centerX, centerY - dialRadius + 46, centerX, centerY + 40, textPaint);
                break;
            } else
                //秒针的每个格子占6度
                canvas.rotate(360 / 60, centerX, centerY);
        }
        canvas.restore();
        //圆心
        if (ThemeUtils.getCurrentTheme() == 3) {
            // A diagonal gradient over the 32 px square around the centre cap.
            LinearGradient linearGradient = new LinearGradient(centerX - 16, centerY - 16, centerX + 16, centerY + 16, new int[]{0xFFF5FAFE, 0xFFBBDBF9}, null, Shader.TileMode.REPEAT);
            textPaint.setShader(linearGradient);
            textPaint.setStrokeWidth(8);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, 16, textPaint);
            // Clearing the shader matters because textPaint is reused by every later draw; a
            // leftover shader would tint the next frame's numerals and dots.
            textPaint.setShader(null);
        }
    }

    // 表盘
    private void drawDial(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < 60; i++) {
            if (i % 15 == 0) {
                drawHour(canvas, i == 0 ? 12 : i / 5);
            } else if (i % 5 == 0) {
                drawScale(canvas);
            }
            canvas.rotate(360 / 60, centerX, centerY);
        }
        canvas.restore();
    }

    // 刻度小圆点
    private void drawScale(Canvas canvas) {

        // Overwrites the field on every call, so the dots are white whatever tickColor the
        // attributes gave.
        tickColor = Color.WHITE;
        textPaint.setColor(tickColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(5);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The dot sits at the top of the rotated canvas, with its outer edge touching dialRadius
        // and 2 * dotRadius tall inward.
        RectF rectF = new RectF(centerX - dotRadius, centerY - dialRadius, centerX + dotRadius, centerY - dialRadius + dotRadius * 2);
        canvas.drawOval(rectF, textPaint);
    }

    // 数字
    private void drawHour(Canvas canvas, int hour) {
        numeralColor = Color.WHITE;
        textPaint.setColor(numeralColor);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setStrokeWidth(20);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(41);
        String s = RomanNumerals.toRoman(hour);
        //获取文字宽高
        Rect bounds = new Rect();
        textPaint.getTextBounds(s, 0, s.length(), bounds);
        canvas.drawText(s, centerX, centerY - dialRadius + bounds.height() / 2, textPaint);
    }

    /**
     * Clearing the reference after recycling makes the next loadBackgroundBitmap load a fresh
     * bitmap, as needed after a theme change.
     */
    private void recycleBitmap() {
        if (bitmapRef != null && bitmapRef.get() != null) {
            if (!bitmapRef.get().isRecycled()) {
                bitmapRef.get().recycle();
            }
            bitmapRef.clear();
        }
    }

    /**
     * Only the ring paint is set up here; it strokes outlines for drawRing.
     */
    private void initPaint() {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    // 背景
    private void updateBackgroundRes() {
        // Theme 1 and theme 2 each have a background image; any other theme gets -1 and no
        // background.
        backgroundResId = ThemeUtils.getCurrentTheme() == 1 ? R.mipmap.icon_clock_bg :
                ThemeUtils.getCurrentTheme() == 2 ? R.mipmap.icon_clock_bg_cuckoo : -1;
    }

    /**
     * Theme 3 uses tapered hands with no tail and a smaller padding. dialRadius is recomputed from
     * halfSize. For a 236dp clock at density 2 (472 px, halfSize 236), padding 43dp = 86 gives 150
     * px, and theme 3's 20dp = 40 gives 196 px.
     */
    private void applyClockMode() {
        updateBackgroundRes();
        if (ThemeUtils.getCurrentTheme() == 3) {
            dialPaddingValue = DensityUtils.dpToPx(getContext(), 20);
            hourHandInset = 120;
            hourHandTail = 0;
            minuteHandInset = 77;
            minuteHandTail = 0;
            hourHandWidth = 16;
            minuteHandWidth = 12;
            hourHandColor = getResources().getColor(R.color.colorWhite);
            secondHandColor = getResources().getColor(R.color.clock_second_hand_color_fresh_theme);
        } else {
            dialPaddingValue = DensityUtils.dpToPx(getContext(), 43);
            hourHandInset = 103;
            hourHandTail = 30;
            minuteHandInset = 70;
            minuteHandTail = 30;
            hourHandWidth = 10;
            minuteHandWidth = 8;
            hourHandColor = getResources().getColor(R.color.clock_hour_color);
            secondHandColor = getResources().getColor(R.color.clock_second_hand_color);
        }
        dialRadius = halfSize - dialPaddingValue;
    }

    // bitmap
    private void loadBackgroundBitmap() {
        if (bitmapRef == null || bitmapRef.get() == null || bitmapRef.get().isRecycled()) {
            bitmapRef = new SoftReference<>(BitmapUtils.loadBitmap(backgroundResId));
        }
        int bitmapWidth = bitmapRef.get().getWidth();
        int bitmapHeight = bitmapRef.get().getHeight();
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        int bgWidth = bitmapWidth * clockSize / bitmapHeight;
        destRect = new Rect(centerX - bgWidth / 2, centerY - clockSize / 2, centerX + bgWidth / 2, centerY + clockSize / 2);
    }


    /**
     * removeCallbacksAndMessages(null) drops every pending tickRunnable as well, so ticking ends
     * with the event registration.
     */
    @Override
    public void clear() {
        EventPoster.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        recycleBitmap();
    }

    /**
     * Builds a fresh Calendar for the default zone each time, then invalidate schedules onDraw
     * with the new fields.
     */
    public void refreshTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        updateTime(calendar);
        invalidate();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so ticks
     * run on that thread.
     */
    Handler handler = new Handler();
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting before refreshing keeps the chain going once per second until
            // removeCallbacks. Ticks are spaced 1000 ms apart and are not aligned to second
            // boundaries.
            handler.postDelayed(this, 1000L);
            refreshTime();
        }
    };

    public void setTimeChangeListener(TimeChangeListener listener) {
        this.calendarListener = listener;
    }

    /**
     * Refreshes immediately, then every second. A second call while already ticking queues another
     * chain; stopTicking removes all queued copies.
     */
    public void startTicking() {
        handler.postDelayed(tickRunnable, 1000L);
        refreshTime();
    }

    public void stopTicking() {
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setColor(Color.WHITE);
        //指示是否应关闭此绘图对象的抗锯齿标志。
        textPaint.setAntiAlias(false);
        //指示是否应打开此绘制的抖动标志。
        textPaint.setDither(true);
        //绘制背景
        if (backgroundResId != -1) {
            // Loaded on every draw, because the soft reference may have been cleared since the
            // last frame.
            loadBackgroundBitmap();
            canvas.drawBitmap(bitmapRef.get(), srcRect, destRect, textPaint);
        }
        // clockMode 0 draws the analog face, and any other value draws the digital text.
        if (clockMode == 0) {
            //表盘
            drawDial(canvas);
            drawAnalogClock(canvas);
        } else {
            //数字钟
            drawDigitalClock(canvas);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // If height isn't EXACTLY, height becomes 236dp, matching clockSize, and width takes the
        // spec's size. An EXACTLY height keeps super's measurement.
        if (modeHeight == MeasureSpec.UNSPECIFIED || modeHeight == MeasureSpec.AT_MOST) {
            setMeasuredDimension(sizeWidth, DensityUtils.dpToPx(getContext(), 236));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotify(EventMessage msg) {
        // Type 10 triggers a theme reload: the old bitmap is recycled so onDraw loads the new
        // theme's image.
        if (10 == msg.getType()) {
            recycleBitmap();
            applyClockMode();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // clockSize is fixed at 236dp whatever h is. centerY derives from it, so the clock sits at
        // the top of a taller view, centred horizontally by w.
        clockSize = DensityUtils.dpToPx(getContext(), 236);
        halfSize = clockSize / 2;
        secondRingRadius = halfSize - centerDotRadius;
        dialRadius = halfSize - dialPaddingValue;
        centerX = w / 2;
        centerY = clockSize / 2;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Only acts when autoStart is set. changedView may be this view or an ancestor whose
        // visibility changed.
        if (autoStart) {
            if (visibility == VISIBLE) {
                startTicking();
            } else if (visibility == GONE || visibility == INVISIBLE) {
                stopTicking();
            }
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setScreenSaverMode(boolean screenSaverMode) {
        this.screenSaverMode = screenSaverMode;
        requestLayout();
    }

    /**
     * Ticking is stopped first; otherwise the next tick would overwrite the supplied time with the
     * current time.
     */
    public void setCurrentTime(Calendar currentTime) {
        stopTicking();
        updateTime(currentTime);
        invalidate();
    }

    public void setTimeUpdateListener(TimeUpdateListener listener) {
        this.timeUpdateListener = listener;
    }

    /**
     * No invalidate here; the new mode appears at the next draw.
     */
    public void setClockMode(int mode) {
        clockMode = mode;
    }

}
