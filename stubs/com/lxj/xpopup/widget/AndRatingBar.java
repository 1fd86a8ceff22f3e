/*
 * Stand-in for AndRatingBar (a rating bar library from JitPack, not served): the platform's RatingBar.
 */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class AndRatingBar extends RatingBar {
    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
