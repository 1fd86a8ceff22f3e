/*
 * Gives the short title of a library adaptive item view the normal default typeface in both
 * constructors, after the superclass has built its content.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.solvivik.tuya.R;

public class CustomAdaptiveItemView extends AdaptiveItemView {


    public CustomAdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTypeface();
    }

    public CustomAdaptiveItemView(Context context) {
        super(context);
        setupTypeface();
    }

    /**
     * Needs the superclass layout to contain tv_short_title for the typeface to be set.
     */
    public final void setupTypeface() {
        TextView tvShortTitle = findViewById(R.id.tv_short_title);
        tvShortTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
