/*
 * A tip bar over a camera's picture (the phone on a mobile network, a low battery), its layout
 * `camera_mobile_network_tip_layout`: show puts it up with its text and takes it down three
 * seconds later, or when its close button is tapped.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calverex.smart.ipc.camera.ui.databinding.CameraMobileNetworkTipLayoutBinding;

public class MobileNetworkTipLayout extends FrameLayout {
    private static final long SHOW_MS = 3000;

    private final CameraMobileNetworkTipLayoutBinding binding;
    private final Runnable hide = () -> setVisibility(GONE);

    public MobileNetworkTipLayout(Context context) {
        this(context, null);
    }

    public MobileNetworkTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CameraMobileNetworkTipLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.cameraNetworkTipClose.setOnClickListener(v -> {
            removeCallbacks(hide);
            hide.run();
        });
        setVisibility(GONE);
    }

    public void setText(String text) {
        binding.cameraNetworkTip.setText(text);
    }

    public void show() {
        removeCallbacks(hide);
        setVisibility(VISIBLE);
        postDelayed(hide, SHOW_MS);
    }
}
