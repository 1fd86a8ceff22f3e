/*
 * Forwards touch events to an image-holder or video-guide handler chosen by mode. It returns that
 * handler's result as the consumed flag that Android expects.
 */
package com.calverex.smart.panel.common.guide;

import android.view.MotionEvent;
import android.view.View;

public final class GuideTouchListener implements View.OnTouchListener {
    public final int mode;
    /**
     * Typed as Object because mode 0 holds a PanelImageGuideActivity.ImageHolder and every other
     * mode holds a PanelVideoGuideActivity. A mismatch fails the cast at touch time.
     */
    public final Object owner;

    public GuideTouchListener(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return PanelImageGuideActivity.ImageHolder.onImageTouch((PanelImageGuideActivity.ImageHolder) this.owner, view, motionEvent);
            default:
                return PanelVideoGuideActivity.onVideoTouch((PanelVideoGuideActivity) this.owner, view, motionEvent);
        }
    }
}
