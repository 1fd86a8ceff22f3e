/* The time ruler of the SD card's recordings (TimebarView), with its listeners under its own name. */
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

public class PlayBackTimebarView extends TimebarView {
    public interface OnBarMoveListener extends TimebarView.OnBarMoveListener {
    }

    public interface OnSelectedTimeListener extends TimebarView.OnSelectedTimeListener {
    }

    public PlayBackTimebarView(Context context) {
        super(context);
    }

    public PlayBackTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
