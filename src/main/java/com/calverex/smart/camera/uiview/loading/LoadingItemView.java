/*
 * A camera page's tool button whose action the camera answers later (the clarity): its icon, or
 * a loading spinner in its place until the answer comes.
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class LoadingItemView extends FrameLayout {
    private final ImageView mImage;
    private final ProgressBar mLoading;

    public LoadingItemView(Context context) {
        this(context, null);
    }

    public LoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImage = new ImageView(context);
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setImageResource(int resId) {
        mImage.setImageResource(resId);
    }

    public void showLoading() {
        mImage.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    public void showImageView() {
        mLoading.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
    }
}
