/*
 * Caps a RecyclerView's height to the android:maxHeight attribute. onMeasure swaps the incoming
 * height spec for AT_MOST maxHeight before measuring. A zero or negative value (the default, or a
 * wrap or match constant) leaves the parent's spec untouched.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calledex.clock.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, defStyleAttr, 0);
        if (typedArray != null) {
            maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_android_maxHeight, maxHeight);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Replaces the parent's spec outright: with an exact 800 px and maxHeight 300, the list
        // measures to at most 300.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
