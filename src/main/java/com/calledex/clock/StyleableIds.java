package com.calledex.clock;

/**
 * The attribute arrays that the custom views read by index, from res/values/attrs.xml.
 */
public final class StyleableIds {
    public static final int[] LitreClockView = R.styleable.LitreClockView;
    public static final int[] ScreenSaverDigitalClock = R.styleable.ScreenSaverDigitalClock;
    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;

    private StyleableIds() {
    }
}
