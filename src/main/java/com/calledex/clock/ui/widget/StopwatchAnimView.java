/*
 * Draws a rotating ring: a faint, wide white halo plus a narrower ring shaded by a sweep gradient
 * that fades from transparent to mostly opaque white. onSizeChanged computes the geometry from a
 * fixed 236 dp height, and onDraw turns the ring 10 degrees further on each frame while running.
 * start() drives redraws through a RedrawTask that reposts itself on a Handler about every 30 ms;
 * pause() and reset() stop that loop, and pause() also redraws once with the angle back at 0.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.util.DensityUtils;

public class StopwatchAnimView extends View {

    private Paint paint;
    private int[] gradientColors;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();

    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int radius;
    private int ringRadius;
    private RectF ringBounds;
    private RectF glowBounds;
    /**
     * Rotation in degrees; it grows by 10 on each drawn frame while animState is 1, so a full turn
     * takes 36 frames, about 1.1 s at 30 ms each.
     */
    private int angle;
    /**
     * 0 after reset(), 1 after start(), 2 after pause(); onDraw reads it to decide how angle
     * changes.
     */
    private int animState = 0;
    private RedrawTask redrawTask;
    private SweepGradient sweepGradient;

    public StopwatchAnimView(Context context) {
        this(context, null);
    }

    public StopwatchAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopwatchAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawRing(Canvas canvas) {
        // SweepGradient starts at the 3 o'clock position, so subtracting 90 moves the start to 12
        // o'clock before the rotation is added.
        canvas.rotate(angle - 90, centerX, centerY);
        paint.setStrokeWidth(56);
        paint.setColor(getResources().getColor(R.color.colorWhite));
        paint.setAlpha(40);
        // glowBounds has a radius 49 px smaller than ringBounds (42 + 7), so the halo sits inside
        // the gradient ring.
        canvas.drawOval(glowBounds, paint);
        paint.setAlpha(255);
        paint.setStrokeWidth(42);
        paint.setShader(sweepGradient);
        canvas.drawOval(ringBounds, paint);
        paint.setShader(null);
        canvas.save();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Goes from fully transparent white to white at alpha 0xCC (about 80%); with positions 0
        // and 1, the fade spans one full turn.
        gradientColors = new int[]{0x00FFFFFF, 0xCCFFFFFF};
    }

    public void pause() {
        animState = 2;
        invalidate();
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        if (null == redrawTask) {
            redrawTask = new RedrawTask();
        }
        animState = 1;
        // RedrawTask keeps reposting itself every 30 ms while animState stays 1; a loop already
        // running is dropped first, so only one runs.
        handler.removeCallbacks(redrawTask);
        handler.postDelayed(redrawTask, 30);
    }

    public void reset() {
        animState = 0;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (animState == 1) {
            angle += 10;
        } else if (animState == 2) {
            // Paused frames snap back to the starting orientation.
            angle = 0;
        }

        drawRing(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // For a wrap_content-style height, the view takes the full given width and a fixed 236 dp
        // height; an EXACTLY height keeps the size from super.onMeasure.
        if (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, DensityUtils.dpToPx(getContext(), 236));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        // Uses the fixed 236 dp instead of h, so the geometry matches the height set in onMeasure.
        viewHeight = DensityUtils.dpToPx(getContext(), 236);
        centerX = w / 2;
        centerY = viewHeight / 2;
        // Example at 3x density: viewHeight 708 px, centerY 354, radius 354 - 90 = 264, ringRadius
        // 264 - 49 = 215.
        radius = viewHeight / 2 - DensityUtils.dpToPx(getContext(), 30);
        ringRadius = radius - 42 - 7;
        ringBounds = new RectF(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);

        glowBounds = new RectF(centerX - ringRadius,
                centerY - ringRadius,
                centerX + ringRadius,
                centerY + ringRadius);

        sweepGradient = new SweepGradient(centerX, centerY, gradientColors, new float[]{0, 1});
    }

    private class RedrawTask implements Runnable {
        @Override
        public void run() {
            // Queues a redraw; onDraw then advances angle.
            StopwatchAnimView.this.postInvalidate();
            // The loop ends by itself once pause() or reset() changes animState.
            if (animState == 1) {
                handler.postDelayed(this, 30);
            }
        }
    }
}
