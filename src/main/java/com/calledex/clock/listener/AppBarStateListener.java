/*
 * Turns an AppBarLayout's raw scroll offsets into three states: expanded, collapsed and in
 * between. It notifies subclasses through onStateChanged only when the state actually changes.
 */
package com.calledex.clock.listener;

import android.support.design.widget.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * The listener starts as IDLE, so a first offset that falls between the ends produces no
     * callback.
     */
    private State state = State.IDLE;


    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State tempState;
        if (offset == 0) {
            if (state != State.EXPANDED)
                onStateChanged(appBarLayout, State.EXPANDED);
            tempState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED)
                onStateChanged(appBarLayout, State.COLLAPSED);
            tempState = State.COLLAPSED;
        } else {
            if (state != State.IDLE)
                onStateChanged(appBarLayout, State.IDLE);
            tempState = State.IDLE;
        }
        // The state is stored after the callback, so during onStateChanged the field still holds
        // the previous state.
        state = tempState;
    }


    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
