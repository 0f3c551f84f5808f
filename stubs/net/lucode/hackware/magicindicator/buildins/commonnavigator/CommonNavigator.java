// Stand-in for MagicIndicator's ...buildins.commonnavigator.CommonNavigator (not served): a row
// of titles from a CommonNavigatorAdapter with its indicator behind them, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab row. In adjust mode the titles share the width equally.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The adapter is only read in onAttachToMagicIndicator; the library watches its adapter
        // and rebuilds the titles when its data changes, but an adapter set after attaching
        // changes nothing here.
        this.mAdapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        this.mIndicator = this.mAdapter.getIndicator(getContext());
        if (this.mIndicator instanceof View) {
            addView((View) this.mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Titles sit in a plain LinearLayout with no scroll view, so without adjust mode a row
        // wider than the strip is cut off; the library scrolls it to follow the pager.
        this.mTitleContainer = new LinearLayout(getContext());
        for (int i = 0; i < this.mAdapter.getCount(); i++) {
            View title = (View) this.mAdapter.getTitleView(getContext(), i);
            this.mTitleContainer.addView(title, this.mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        addView(this.mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Hands the titles' places to the indicator and, while the pager rests, re-marks the current
     * page.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.mTitleContainer == null) {
            return;
        }
        List<PositionData> positions = new ArrayList<>();
        for (int i = 0; i < this.mTitleContainer.getChildCount(); i++) {
            View title = this.mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = title.getLeft();
            data.mTop = title.getTop();
            data.mRight = title.getRight();
            data.mBottom = title.getBottom();
            positions.add(data);
        }
        if (this.mIndicator != null) {
            this.mIndicator.onPositionDataProvide(positions);
        }
        if (this.mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            onPageSelected(this.mCurrentIndex);
            onPageScrolled(this.mCurrentIndex, 0f, 0);
        }
    }

    /**
     * The page at position is left by positionOffset and the next one entered by as much; at rest
     * the page itself is fully entered and all others fully left.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.mTitleContainer == null) {
            return;
        }
        int count = this.mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) this.mTitleContainer.getChildAt(i);
            if (i == position && positionOffset == 0f) {
                title.onEnter(i, count, 1.0f, false);
            } else if (i == position) {
                // leftToRight is always true here, while the library works out the direction from
                // the scroll.
                title.onLeave(i, count, positionOffset, true);
            } else if (i == position + 1 && positionOffset > 0f) {
                title.onEnter(i, count, positionOffset, true);
            } else {
                title.onLeave(i, count, 1.0f, true);
            }
        }
        if (this.mIndicator != null) {
            this.mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.mCurrentIndex = position;
        if (this.mTitleContainer == null) {
            return;
        }
        int count = this.mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) this.mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (this.mIndicator != null) {
            this.mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.mScrollState = state;
        if (this.mIndicator != null) {
            this.mIndicator.onPageScrollStateChanged(state);
        }
    }
}
