/*
 * The UI kit's settings row: a title (android:text in the layout) with its subtitle and an arrow
 * on one row (the row layout's short views), the arrow shown or hidden.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

/**
 * Has only the XML constructor, so the view is always inflated from a layout.
 */
public class AdaptiveItemView extends LinearLayout {
    private final TextView title;
    private final TextView subtitle;
    private final View arrow;

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout has short and long variants; this view keeps the short title,
        // subtitle and arrow and hides the rest below.
        LayoutInflater.from(context).inflate(R.layout.custom_uipsecs_layout_adaptive_itemview, this);
        title = findViewById(R.id.tv_short_title);
        subtitle = findViewById(R.id.tv_short_subtitle);
        arrow = findViewById(R.id.iv_short_arrow);
        // Each of these ids must exist in the layout, because findViewById's result is used
        // without a null check.
        for (int id : new int[]{R.id.iv_circle, R.id.tv_long_title, R.id.tv_long_subtitle, R.id.iv_long_arrow}) {
            findViewById(id).setVisibility(View.GONE);
        }
        // The subtitle starts hidden and shows only after setSubtitle gets non-empty text; the
        // arrow keeps the layout's visibility until showArrow or hideArrow is called.
        subtitle.setVisibility(View.GONE);
        // Reads android:text from the XML attributes, which is null when absent and leaves the
        // title empty; the TypedArray is recycled because it comes from a shared pool.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getSubtitle() {
        return subtitle.getText();
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
        // Null and empty text both hide the subtitle: "" gives GONE, while "Off" gives VISIBLE.
        subtitle.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void showArrow() {
        arrow.setVisibility(View.VISIBLE);
    }

    public void hideArrow() {
        arrow.setVisibility(View.GONE);
    }
}
