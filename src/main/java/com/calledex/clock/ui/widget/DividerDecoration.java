/*
 * Leaves room after each item and paints the divider drawable in that room. getItemOffsets adds
 * the drawable's intrinsic height below an item in a vertical list, or its intrinsic width to the
 * right in a horizontal one. onDraw paints into exactly that gap for each attached child. Both
 * methods ask hasDivider, so the space reserved and the dividers drawn always agree.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the rows (vertical) or columns (horizontal) of a list; after the last
 * item only when showLastDivider is set.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;
    private final boolean showLastDivider;

    public DividerDecoration(Context context, int orientation, int drawableRes, boolean showLastDivider) {
        this.divider = context.getResources().getDrawable(drawableRes);
        this.orientation = orientation;
        this.showLastDivider = showLastDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        // Example: with 5 items, positions 0 to 3 get a divider and position 4 gets none, unless
        // showLastDivider is set.
        return showLastDivider || parent.getChildAdapterPosition(child) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom edge (vertical) or the right edge (horizontal) is offset, so a
            // divider always follows its item and never precedes it.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts at the child's bottom edge, which is the top of the gap
                // reserved in getItemOffsets. Its left and right ends follow the list's padding.
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + divider.getIntrinsicHeight());
            } else {
                // In a horizontal list the divider starts at the child's right edge. Its top and
                // bottom follow the list's padding.
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
