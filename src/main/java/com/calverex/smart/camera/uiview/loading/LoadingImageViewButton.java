/*
 * A camera page's sound button: its icon (sound on, or off while selected) or, while the camera
 * answers, a loading spinner in its place; the icon in its own size or the big one of a full
 * screen page.
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * Two children share the centre of the frame, the icon and a spinner, and showLoading or
 * showImageView leaves just one of them visible.
 */
public class LoadingImageViewButton extends FrameLayout {
    private static final int ORIGIN_ICON_DP = 24;
    private static final int BIG_ICON_DP = 36;

    private final ImageView mImage;
    private final ProgressBar mLoading;

    public LoadingImageViewButton(Context context) {
        this(context, null);
    }

    public LoadingImageViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable icon = new StateListDrawable();
        // The selected entry must come before the empty state set: a StateListDrawable uses the
        // first entry that matches, and the empty set matches every state, so the mute icon would
        // never show if the order were swapped.
        icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, R.drawable.camera_mute));
        icon.addState(new int[0], ContextCompat.getDrawable(context, R.drawable.camera_unmute));
        mImage = new ImageView(context);
        mImage.setImageDrawable(icon);
        mLoading = new ProgressBar(context);
        // The spinner starts hidden, so the icon shows until showLoading is called.
        mLoading.setVisibility(GONE);
        addView(mImage, new LayoutParams(DensityUtil.dip2px(ORIGIN_ICON_DP), DensityUtil.dip2px(ORIGIN_ICON_DP), Gravity.CENTER));
        addView(mLoading, new LayoutParams(DensityUtil.dip2px(ORIGIN_ICON_DP), DensityUtil.dip2px(ORIGIN_ICON_DP), Gravity.CENTER));
    }

    /** Another icon (a selector: sound off while selected). */
    public void setImageRescource(int resId) {
        // This replaces the selector built in the constructor, so setImageSelected changes the
        // picture only if the new resource is a selector too.
        mImage.setImageResource(resId);
    }

    public void setImageSelected(boolean selected) {
        mImage.setSelected(selected);
    }

    public void showLoading() {
        mImage.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    public void showImageView() {
        mLoading.setVisibility(GONE);
        mImage.setVisibility(VISIBLE);
    }

    /**
     * Only the icon is resized; the spinner keeps its 24 dp size. Passing false gives the same
     * result as showOriginIcon.
     */
    public void showBigIcon(boolean big) {
        iconSize(big ? BIG_ICON_DP : ORIGIN_ICON_DP);
    }

    public void showOriginIcon() {
        iconSize(ORIGIN_ICON_DP);
    }

    private void iconSize(int dp) {
        // The cast holds because the constructor added the icon with FrameLayout params; calling
        // setLayoutParams again makes the changed size take effect in a new layout pass.
        LayoutParams params = (LayoutParams) mImage.getLayoutParams();
        params.width = DensityUtil.dip2px(dp);
        params.height = DensityUtil.dip2px(dp);
        mImage.setLayoutParams(params);
    }
}
