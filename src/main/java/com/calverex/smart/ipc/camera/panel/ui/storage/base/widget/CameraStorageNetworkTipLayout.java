/*
 * Self-dismissing tip banner: show() makes it visible, holds it opaque, fades it out over five
 * seconds and then hides it, while the close icon hides it at once. One ObjectAnimator is created
 * lazily and reused, and its listener drives visibility. When the view leaves the window the
 * animator is cancelled and dropped, so the next show() builds a fresh one.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.panel.ui.R;

public class CameraStorageNetworkTipLayout extends LinearLayout {
    private ImageView mClose;
    private TextView mTip;
    private ObjectAnimator alphaAnimator;

    public CameraStorageNetworkTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public CameraStorageNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraStorageNetworkTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void alphaAnimation() {
        // Repeated show() restarts the fade: cancel ends the running animation, whose end callback
        // sets GONE, and start's start callback sets VISIBLE again with alpha back at 1.
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator.start();
            return;
        }
        // Four evenly spaced keyframes: alpha stays 1 through the first two thirds of the
        // animation fraction and falls from 1 to 0 over the last third.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 1.0F, 1.0F, 0.0F});
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        alphaAnimator.setDuration(5000L);
        alphaAnimator.start();
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.camera_storage_network_tip_layout, this, true);
        mTip = (TextView) root.findViewById(R.id.camera_network_tip);
        mClose = (ImageView) root.findViewById(R.id.camera_network_tip_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also fires the end callback; the explicit GONE covers the case where
                // no animator has been built yet.
                if (alphaAnimator != null) {
                    alphaAnimator.cancel();
                }
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    public void setText(String text) {
        if (mTip != null) {
            mTip.setText(text);
        }
    }

    public void show() {
        alphaAnimation();
    }
}
