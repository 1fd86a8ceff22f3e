/*
 * A tab bar item: an icon over a title. Its icon takes the normal or the selected colour as the
 * item is selected or not, for each state whose tint is on.
 */
package com.calverex.smart.appshell.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.api.tab.bar.ITabItemUi;

/**
 * A vertical icon-over-title item whose icon tint follows its selected state; every colour change
 * and every selection change goes through applyTint.
 */
public class TabItemView extends LinearLayout implements ITabItemUi {
    private final ImageView icon;
    private final TextView title;
    private int normalColor;
    private int selectedColor;
    private boolean normalTint;
    private boolean selectTint;

    public TabItemView(Context context, int iconRes, CharSequence text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon);
        title = new TextView(context);
        title.setText(text);
        title.setGravity(Gravity.CENTER);
        addView(title);
    }

    @Override
    public void setIconColorFilter(int normalColor, int selectedColor) {
        // The single-interface form tints both states.
        setIconColorFilter(normalColor, selectedColor, true, true);
    }

    /**
     * All four values are stored before the tint is applied, so a later selection change reuses
     * them.
     */
    public void setIconColorFilter(int normalColor, int selectedColor, boolean normalTint, boolean selectTint) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.normalTint = normalTint;
        this.selectTint = selectTint;
        applyTint();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Reapplying the tint here makes it follow any selection change.
        applyTint();
    }

    /**
     * Picks the flag for the current state: with normalTint false and selectTint true, an
     * unselected icon has no filter and a selected one takes selectedColor. Until
     * setIconColorFilter is called, both flags are false, so the filter is cleared.
     */
    private void applyTint() {
        boolean selected = isSelected();
        if (selected ? selectTint : normalTint) {
            icon.setColorFilter(selected ? selectedColor : normalColor);
        } else {
            icon.clearColorFilter();
        }
    }
}
