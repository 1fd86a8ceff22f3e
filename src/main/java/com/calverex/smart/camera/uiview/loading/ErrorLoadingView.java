/*
 * The state of a picture being fetched (camera_layout_errorloading): 0 loading with its text,
 * 2 failed with its error text, 4 done (the view hides).
 */
package com.calverex.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calverex.smart.ipc.camera.ui.databinding.CameraLayoutErrorloadingBinding;

/**
 * A frame holding the inflated error/loading layout; callers fill the texts with setLoadingMsg and
 * setErrorMsg, then pick the visible part with setState.
 */
public class ErrorLoadingView extends FrameLayout {
    private final CameraLayoutErrorloadingBinding binding;

    public ErrorLoadingView(Context context) {
        this(context, null);
    }

    public ErrorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become children of this frame and
        // are reached through binding.
        binding = CameraLayoutErrorloadingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setLoadingMsg(String message) {
        binding.tvLoading.setText(message);
    }

    public void setErrorMsg(String message) {
        binding.tvError.setText(message);
    }

    public void setState(int state) {
        // Only state 4 hides the frame; a state such as 1 or 3 keeps it visible with both the
        // loading and the error parts hidden, since the lines below match only 0 and 2.
        setVisibility(state == 4 ? GONE : VISIBLE);
        binding.llLoading.setVisibility(state == 0 ? VISIBLE : GONE);
        binding.ivLoading.setVisibility(state == 0 ? VISIBLE : GONE);
        binding.tvLoading.setVisibility(state == 0 ? VISIBLE : GONE);
        binding.rlError.setVisibility(state == 2 ? VISIBLE : GONE);
        binding.ivError.setVisibility(state == 2 ? VISIBLE : GONE);
        binding.tvError.setVisibility(state == 2 ? VISIBLE : GONE);
    }
}
