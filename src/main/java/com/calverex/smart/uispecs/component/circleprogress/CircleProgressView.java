package com.calverex.smart.uispecs.component.circleprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The ui specs' round progress mark (its layouts name it; no code sets it). */
public class CircleProgressView extends View {

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
