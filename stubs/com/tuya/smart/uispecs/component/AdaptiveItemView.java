/*
 * Stand-in for the device SDK's UI kit settings row (com.tuya, not served): the calverex UI kit's
 * AdaptiveItemView; made in code, it has no title until one is set.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class AdaptiveItemView extends com.calverex.smart.uispecs.component.AdaptiveItemView {
    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveItemView(Context context) {
        super(context, null);
    }
}
