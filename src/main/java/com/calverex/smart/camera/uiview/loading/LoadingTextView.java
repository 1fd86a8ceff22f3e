/*
 * A camera page's text button (the clarity of the full-screen operations): its text or, while the
 * camera answers, a loading spinner in its place.
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

/**
 * A centred text and a centred spinner share the frame, and showLoading or showTextView swaps
 * which one is visible.
 */
public class LoadingTextView extends FrameLayout {
    private final TextView mText;
    private final ProgressBar mLoading;

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER);
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner has a fixed 20 dp square size, while the text wraps its content.
        addView(mLoading, new LayoutParams(DensityUtil.dip2px(20), DensityUtil.dip2px(20), Gravity.CENTER));
    }

    public void setViewText(String text) {
        mText.setText(text);
    }

    /**
     * This returns the text even while showLoading has hidden it.
     */
    public CharSequence getViewText() {
        return mText.getText();
    }

    public void showLoading() {
        // INVISIBLE rather than GONE keeps the text's space in measurement, so a wrap_content
        // frame does not shrink to the spinner's size while loading.
        mText.setVisibility(INVISIBLE);
        mLoading.setVisibility(VISIBLE);
    }

    public void showTextView() {
        mLoading.setVisibility(GONE);
        mText.setVisibility(VISIBLE);
    }
}
