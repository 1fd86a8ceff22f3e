/*
 * A one-line text that scrolls its text through the view while started (again from the start each
 * time it has passed), until stopped.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Scrolls the text horizontally with a linear Scroller. startScroll begins the text just past the
 * right edge and moves it until it has left on the left. While the view is not paused,
 * computeScroll starts the same pass again each time one finishes. stopScroll sets paused, stops
 * the scroller and puts the text back at its resting position.
 */
public class MarqueeText extends AppCompatTextView {
    private static final int MS_PER_PIXEL = 10;
    private Scroller scroller;
    private boolean paused = true;

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The width of the whole text. */
    public float calculateScrollingLen() {
        return getPaint().measureText(getText().toString());
    }

    public void startScroll() {
        paused = false;
        setHorizontallyScrolling(true);
        scroller = new Scroller(getContext(), new LinearInterpolator());
        setScroller(scroller);
        int distance = (int) calculateScrollingLen();
        // For a view 300 px wide and a text 200 px long, the scroll starts at x = -300, travels
        // 500 px and takes 500 × 10 = 5000 ms.
        scroller.startScroll(-getWidth(), 0, distance + getWidth(), 0, (distance + getWidth()) * MS_PER_PIXEL);
        invalidate();
    }

    public void stopScroll() {
        paused = true;
        if (scroller != null) scroller.abortAnimation();
        scrollTo(0, 0);
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // This check starts a new pass after each finished one, which makes the scroll repeat
        // until stopScroll sets paused.
        if (!paused && scroller != null && scroller.isFinished()) startScroll();
    }
}
