package com.calverex.smart.uispecs.component.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The ui specs' loading/success mark (its layouts name it; no code sets it). */
public class CustomStatusView extends View {

    public CustomStatusView(Context context) {
        super(context);
    }

    public CustomStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
