// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator (not served).
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator drives: it is attached once, then follows the pager.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();
}
