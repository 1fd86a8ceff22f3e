/*
 * The dot in the middle of a camera page's ripple (RippleGroupView's layout): a plain view.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Monindicator extends View {
    public Monindicator(Context context) {
        super(context);
    }

    public Monindicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Monindicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
