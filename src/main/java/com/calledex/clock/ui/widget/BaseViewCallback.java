package com.calledex.clock.ui.widget;

/**
 * Marker for screens that host the app's widgets; BaseActivity implements it.
 */
public interface BaseViewCallback {
}
