/*
 * Splits drag handling across the two touch hooks. onInterceptTouchEvent sees every gesture and
 * takes it over only once a move passes the touch slop horizontally, so taps and small moves stay
 * with the children. From then on onTouchEvent moves the whole layout with the finger through
 * translationX. On release it snaps back and checks the distance.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Container that follows a horizontal drag. Released past a third of its width it reports
 * onFinish; otherwise it slides back. Taps still reach the children.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private SwipeFinishCallback swipeFinishCallback;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackListener(SwipeFinishCallback swipeFinishCallback) {
        this.swipeFinishCallback = swipeFinishCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // downX is recorded here because a gesture that starts on a child never delivers its
            // down event to onTouchEvent.
            downX = ev.getX();
        }
        // Only horizontal distance is compared with the slop; vertical movement is ignored.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The layout snaps back on both up and cancel, and only an up can finish. Example:
                // on a 900 px wide layout, an up more than 300 px from the down point, in either
                // direction, calls onFinish.
                setTranslationX(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f
                        && swipeFinishCallback != null) {
                    swipeFinishCallback.onFinish();
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    public interface SwipeFinishCallback {
        void onFinish();
    }
}
