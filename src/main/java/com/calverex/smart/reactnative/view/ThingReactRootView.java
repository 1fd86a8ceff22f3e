/*
 * A FrameLayout that counts its dispatchDraw passes and calls a listener's onLoadComplete when the
 * second pass finishes. reset sets the count back to zero so the callback can fire again after two
 * more draws.
 */
package com.calverex.smart.reactnative.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calverex.smart.panelcaller.utils.RNLog;

public class ThingReactRootView extends FrameLayout {

    private int drawCount;
    private ReactRootViewLoadedListener reactRootViewLoadedListener;

    public ThingReactRootView(Context context) {
        super(context);
    }

    public ThingReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingReactRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawCount++;
        // Only the first nine draws are logged, so the log stays short while the counter keeps
        // rising.
        if (drawCount < 10) {
            RNLog.i("dispatchDraw", "drawCount=" + drawCount);
            // Fires on exactly the second draw. A listener set later is not called until reset
            // runs and two more draws happen.
            if (drawCount == 2 && reactRootViewLoadedListener != null) {
                reactRootViewLoadedListener.onLoadComplete();
            }
        }
    }

    public void reset() {
        drawCount = 0;
    }

    public void setReactRootViewLoadedListener(ReactRootViewLoadedListener reactRootViewLoadedListener) {
        this.reactRootViewLoadedListener = reactRootViewLoadedListener;
    }

    public interface ReactRootViewLoadedListener {
        void onLoadComplete();
    }
}
