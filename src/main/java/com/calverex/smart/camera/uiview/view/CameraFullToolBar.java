/*
 * Holds the full-screen top toolbar inflated from toobar_newui_layout and exposes its children by
 * id. Mute and clarity can be enabled or dimmed together, and the mute button can be swapped for
 * progressBar. translateIn and translateOut slide the bar on TranslationY, hiding it at the end of
 * one animation and showing it at the start of the other.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraFullToolBar extends RelativeLayout {

    private View mToobarView;

    public CameraFullToolBar(Context context) {
        super(context);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added, so this RelativeLayout applies its default
        // layout params to it.
        mToobarView = mLayoutInflater.inflate(R.layout.toobar_newui_layout, null);
        addView(mToobarView);
    }

    public void otherControllerEnableState(boolean Enable) {
        controlMuteState(Enable);
        controlClarityState(Enable);
    }

    public View getChildView(int id) {
        return mToobarView.findViewById(id);
    }

    public void controlMuteState(boolean enable) {
        mToobarView.findViewById(R.id.camera_full_mute).setEnabled(enable);
        mToobarView.findViewById(R.id.camera_full_mute).setAlpha(enable ? 1f : 0.5f);
    }

    public void showMuteLoading(boolean isShow) {
        // Exactly one of the mute button and progressBar is visible: true shows the progress bar,
        // false shows the mute button.
        mToobarView.findViewById(R.id.camera_full_mute).setVisibility(isShow
                ? GONE : View.VISIBLE);
        mToobarView.findViewById(R.id.progressBar).setVisibility(isShow ?
                View.VISIBLE : GONE);
    }

    public void controlClarityState(boolean enable) {
        mToobarView.findViewById(R.id.camera_full_clarity).setEnabled(enable);
        mToobarView.findViewById(R.id.camera_full_clarity).setAlpha(enable ? 1f : 0.5f);
    }

    public void childViewVisibility(int id, int visibility) {
        // The id must exist in the toolbar layout, or findViewById returns null and this throws.
        mToobarView.findViewById(id).setVisibility(visibility);
    }

    public void translateIn() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        // Slides on TranslationY from 0 to -46, passed as raw values, then sets GONE once the
        // animation ends.
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                setVisibility(GONE);
            }
        }, "TranslationY", 0f, -46);
    }

    public void translateOut() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                // Made visible at animation start so the bar is seen sliding back from -46 to 0.
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }
        }, "TranslationY", -46, 0);
    }
}
