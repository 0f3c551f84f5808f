// Stand-in for MagicIndicator's ...buildins.commonnavigator.model.PositionData (not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title view sits inside the navigator, in pixels.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
