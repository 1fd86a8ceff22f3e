/*
 * The row of an enum ability's values on the space page, kept as a plain horizontal row.
 */
package com.calverex.smart.space.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlowContainer extends LinearLayout {
    public FlowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
