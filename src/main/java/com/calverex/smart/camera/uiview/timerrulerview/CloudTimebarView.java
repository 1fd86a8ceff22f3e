/* The time ruler of the cloud recordings (TimebarView), with its listeners under its own name. */
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

public class CloudTimebarView extends TimebarView {
    public interface OnBarMoveListener extends TimebarView.OnBarMoveListener {
    }

    public interface OnSelectedTimeListener extends TimebarView.OnSelectedTimeListener {
    }

    public CloudTimebarView(Context context) {
        super(context);
    }

    public CloudTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
