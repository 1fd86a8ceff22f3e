/*
 * A text of a camera call that waits ("Connecting", "Waiting"): the text given, followed by dots
 * that count up to three and start again every half second while the view is shown.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CameraWaitingTextView extends AppCompatTextView {
    private static final long DOT_INTERVAL_MS = 500;

    private CharSequence waitingText = "";
    private int dots;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            dots = (dots + 1) % 4;
            showText();
            postDelayed(this, DOT_INTERVAL_MS);
        }
    };

    public CameraWaitingTextView(Context context) {
        super(context);
    }

    public CameraWaitingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaitingTxt(int resId) {
        waitingText = getContext().getString(resId);
        dots = 0;
        showText();
    }

    private void showText() {
        StringBuilder text = new StringBuilder(waitingText);
        for (int i = 0; i < dots; i++) text.append('.');
        setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(tick);
        postDelayed(tick, DOT_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
