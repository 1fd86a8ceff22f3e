/*
 * The UI kit's settings row: a title (android:text in the layout) with a subtitle under it.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdaptiveItemView extends LinearLayout {
    private final TextView title;
    private final TextView subtitle;

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        subtitle = new TextView(context);
        subtitle.setVisibility(View.GONE);
        addView(title);
        addView(subtitle);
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
        subtitle.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
