/*
 * Draws a bitmap stretched to the screen size plus the status bar height. setBitmap computes both
 * rectangles once; draw copies the whole bitmap into the target rectangle, so the aspect ratio is
 * not kept.
 */
package com.calledex.clock.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.util.ScreenUtils;
import com.calledex.clock.util.StatusBarUtils;

/**
 * 将图片拉伸铺满屏幕（包含状态栏高度）的Drawable
 */

public class FullScreenImageDrawable extends Drawable {

    int height;
    int width;

    private Rect srcRect;
    private Rect dstRect;
    Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap keeps the previous rectangles; draw then skips drawing.
        if (bitmap == null) return;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        srcRect = new Rect(0, 0, width, height);
        // Example: a 1080×1920 bitmap, a screen reported as 1080×2160 and a 72 px status bar give
        // a 1080×2232 target, stretched only vertically. Screen size is read here, not at draw
        // time.
        dstRect = new Rect(0, 0, ScreenUtils.getScreenWidth(ClockApplication.getInstance()), ScreenUtils.getScreenHeight(ClockApplication.getInstance()) + StatusBarUtils.getStatusBarHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
    }

    /**
     * Alpha and color filter requests are ignored, and getOpacity reports the drawable as opaque.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
