package com.calledex.clock.ui.screensaver;

/**
 * Marker for the clock views that the screen saver shows and swaps.
 */
public interface ScreenSaverView {
}
