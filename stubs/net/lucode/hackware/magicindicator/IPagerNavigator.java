/*
 * Stand-in for MagicIndicator's navigator interface (JitPack, not served): what a MagicIndicator
 * hands the pager's events to.
 */
package net.lucode.hackware.magicindicator;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
