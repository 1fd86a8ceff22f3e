/*
 * The chart marker view: a view over the chart that JavaScript lays out, moved by its offset.
 */
package com.calverex.smart.rnplugin.trctchartmarker.mark;

import android.content.Context;
import android.widget.FrameLayout;

public class TRCTChartMarker extends FrameLayout {
    public TRCTChartMarker(Context context) {
        super(context);
    }

    public void setOffset(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }
}
