/*
 * Stand-in for MagicIndicator's measurable tab title (JitPack, not served): a title that tells
 * where its content lies, for the indicator under it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
