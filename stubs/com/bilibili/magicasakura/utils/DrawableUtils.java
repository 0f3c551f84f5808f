// Stand-in for MagicaSakura's com.bilibili.magicasakura.utils.DrawableUtils (not served): builds a
// shape drawable with its colours passed through ThemeUtils.
package com.bilibili.magicasakura.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Re-reads a {@code <shape>} resource (solid or start/center/end gradient) in the theme's colours;
 * any other drawable is loaded as it is.
 */
public class DrawableUtils {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @SuppressWarnings("deprecation")
    public static Drawable createDrawable(Context context, int resId) {
        GradientDrawable drawable = new GradientDrawable();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (parser.getDepth() == 1 && !"shape".equals(name)) {
                    // Any root other than shape, such as a selector or layer list, is loaded as
                    // the framework builds it, with no theme colours. MagicaSakura parses and
                    // tints those kinds too.
                    return context.getResources().getDrawable(resId);
                }
                // Only solid and gradient are read here; corners and stroke are ignored, unlike
                // MagicaSakura's own shape parser.
                if ("solid".equals(name)) {
                    drawable.setColor(color(context, parser, "color"));
                } else if ("gradient".equals(name)) {
                    int start = color(context, parser, "startColor");
                    int end = color(context, parser, "endColor");
                    boolean hasCenter = parser.getAttributeValue(ANDROID, "centerColor") != null;
                    drawable.setColors(hasCenter ? new int[]{start, color(context, parser, "centerColor"), end} : new int[]{start, end});
                    drawable.setOrientation(orientation((int) parser.getAttributeFloatValue(ANDROID, "angle", 0)));
                }
            }
        } catch (Exception e) {
            return context.getResources().getDrawable(resId);
        } finally {
            parser.close();
        }
        return drawable;
    }

    private static int color(Context context, XmlResourceParser parser, String attr) {
        int resId = parser.getAttributeResourceValue(ANDROID, attr, 0);
        if (resId != 0) {
            return ThemeUtils.replaceColorById(context, resId);
        }
        return ThemeUtils.replaceColor(context, parser.getAttributeIntValue(ANDROID, attr, 0));
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360) {
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
            default:
                return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }
}
