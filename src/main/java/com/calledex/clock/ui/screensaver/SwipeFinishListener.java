/*
 * Closes the screen saver through finishScreenSaver when the SwipeLayout reports a finished swipe.
 */
package com.calledex.clock.ui.screensaver;

import com.calledex.clock.ui.widget.SwipeLayout;

class SwipeFinishListener implements SwipeLayout.SwipeFinishCallback {

    final ScreenSaverActivity activity;

    SwipeFinishListener(ScreenSaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finishScreenSaver();
    }
}
