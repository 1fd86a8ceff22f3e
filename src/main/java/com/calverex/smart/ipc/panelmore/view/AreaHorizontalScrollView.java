/*
 * The row of area tabs of the privacy zone editor: a HorizontalScrollView.
 */
package com.calverex.smart.ipc.panelmore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class AreaHorizontalScrollView extends HorizontalScrollView {
    public AreaHorizontalScrollView(Context context) {
        super(context);
    }

    public AreaHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
