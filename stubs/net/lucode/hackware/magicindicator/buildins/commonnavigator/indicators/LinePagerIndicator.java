// Stand-in for MagicIndicator's ...buildins.commonnavigator.indicators.LinePagerIndicator (not
// served): a rounded line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Line indicator. MODE_MATCH_EDGE and MODE_WRAP_CONTENT span the title less xOffset on each side
 * (a CommonPagerTitleView is its own content, so both span the same).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode;
    private float mLineHeight;
    private float mXOffset;
    private float mYOffset;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        // MODE_EXACTLY (a fixed line width in the library) is rejected by this stub with this
        // exception.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.mLineHeight = lineHeight;
    }

    public void setXOffset(float xOffset) {
        this.mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.mYOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        this.mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used, and an empty array throws here; the library blends
        // between the listed colours as the pager moves and accepts an empty list.
        this.mPaint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.mPositionDataList.isEmpty()) {
            return;
        }
        int last = this.mPositionDataList.size() - 1;
        PositionData current = this.mPositionDataList.get(Math.min(position, last));
        PositionData next = this.mPositionDataList.get(Math.min(position + 1, last));
        float left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset + this.mXOffset;
        float right = current.mRight + (next.mRight - current.mRight) * positionOffset - this.mXOffset;
        float bottom = getHeight() - this.mYOffset;
        this.mLineRect.set(left, bottom - this.mLineHeight, right, bottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        this.mPositionDataList = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(this.mLineRect, this.mRoundRadius, this.mRoundRadius, this.mPaint);
    }
}
