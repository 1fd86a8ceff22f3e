/*
 * Renders one magicindicator tab title as a centered, single-line TextView that ellipsizes at the
 * end, and switches color, text size and fake bold between a selected look and a normal look when
 * the indicator calls the interface callbacks. Callers set both colors and both sizes through the
 * setters before the view is first selected. The four getContent methods report the rectangle the
 * text itself occupies, so an indicator can size itself to the text instead of to the whole view.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ChangeSizePagerTitleView extends TextView implements IMeasurablePagerTitleView {
    public int normalColor;
    public int selectedColor;
    /**
     * Passed to setTextSize, so it is read in sp. It defaults to 0, so setSelectedSize must run
     * before the first selection.
     */
    public float selectedSize;
    public float normalTextSize = 16;

    public ChangeSizePagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    public final void init(Context context) {
        setGravity(Gravity.CENTER);
        // Ten dp of padding on each side keeps neighbouring titles apart; the top and bottom
        // padding stay zero.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    // Selected state: selected color and size, bold text
    @Override
    public void onSelected(int index, int totalCount) {
        // The fields are read at call time, so a changed color or size shows on the next state
        // switch.
        setTextColor(selectedColor);
        setTextSize(selectedSize);
        getPaint().setFakeBoldText(true);
    }

    // Normal state: normal color and size, regular text
    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(normalTextSize);
        getPaint().setFakeBoldText(false);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

    }

    /**
     * Picks the longest line by character count, not by measured width, and measures it with the
     * current paint. It centers that width on the view's midpoint in parent coordinates; for
     * example, left 100, width 80 and 40px of text give 120.
     */
    @Override
    public int getContentLeft() {
        Rect bounds = new Rect();
        String contentText = "";
        String text = getText().toString();
        if (text.contains("\n")) {
            String[] split = getText().toString().split("\\n");
            for (String s : split) {
                if (s.length() > contentText.length()) {
                    contentText = s;
                }
            }
        } else {
            contentText = getText().toString();
        }
        getPaint().getTextBounds(contentText, 0, contentText.length(), bounds);
        int contentWidth = bounds.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    /**
     * The height comes from the font metrics, bottom minus top, so it is the same for any text.
     * Unlike the horizontal edges, it is relative to the view itself and not its parent; for
     * example, height 48 and metrics height 20 give 14.
     */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    /**
     * Mirrors getContentLeft but adds the half width. With left 100, width 80 and 40px of text it
     * returns 160, so the content spans 40px.
     */
    @Override
    public int getContentRight() {
        Rect bounds = new Rect();
        String contentText = "";
        String text = getText().toString();
        if (text.contains("\n")) {
            String[] split = getText().toString().split("\\n");
            for (String s : split) {
                if (s.length() > contentText.length()) {
                    contentText = s;
                }
            }
        } else {
            contentText = getText().toString();
        }
        getPaint().getTextBounds(contentText, 0, contentText.length(), bounds);
        int contentWidth = bounds.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    /**
     * Uses the same metrics as getContentTop; height 48 and metrics height 20 give 34.
     */
    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * Takes an int but stores it in the float size field that the normal state uses.
     */
    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }
}
