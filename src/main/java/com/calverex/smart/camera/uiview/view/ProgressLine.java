/*
 * A line of progress over a count of steps (the face pages': one step a face): a horizontal
 * ProgressBar whose target is the count.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressLine extends ProgressBar {
    public ProgressLine(Context context) {
        this(context, null);
    }

    public ProgressLine(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setTarget(int sum) {
        setMax(sum);
    }
}
