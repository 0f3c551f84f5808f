/*
 * Contract for screens that take a floating action button and receive pause and resume calls.
 */
package com.calledex.clock.base;

import android.support.design.widget.FloatingActionButton;

public interface FabView {
    void bindFab(FloatingActionButton floatingActionButton);

    void pause();

    void resume();
}
