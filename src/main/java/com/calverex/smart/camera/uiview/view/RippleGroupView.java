/*
 * The ripple shown while a camera page talks (ripple_group_view): the dot in its middle shown or
 * hidden, and its three waves pulsing outwards while the voice goes, cleared when it stops.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.calverex.smart.ipc.camera.ui.databinding.RippleGroupViewBinding;

/**
 * Inflates ripple_group_view through its binding. showMonidicator and dismissMonidicator switch
 * its monidicator view between visible and gone. showWaveAnimation starts the three waves, and
 * clearWaveAnimation stops them.
 */
public class RippleGroupView extends FrameLayout {
    private final RippleGroupViewBinding binding;

    public RippleGroupView(Context context) {
        this(context, null);
    }

    public RippleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attach set, the layout's views become this frame's own children.
        binding = RippleGroupViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void showMonidicator() {
        binding.monidicator.setVisibility(VISIBLE);
    }

    public void dismissMonidicator() {
        binding.monidicator.setVisibility(GONE);
    }

    public void showWaveAnimation() {
        View[] waves = {binding.wave1, binding.wave2, binding.wave3};
        for (int i = 0; i < waves.length; i++) {
            // True makes the scale and the fade share one interpolator.
            AnimationSet wave = new AnimationSet(true);
            // Each wave grows from its own centre (0.5 of its width and height) to twice its size
            // while it fades out.
            Animation grow = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Animation fade = new AlphaAnimation(1f, 0f);
            // Both parts run 1500 ms and are set to repeat indefinitely, so a wave keeps pulsing
            // until clearWaveAnimation.
            for (Animation part : new Animation[]{grow, fade}) {
                part.setDuration(1500);
                part.setRepeatCount(Animation.INFINITE);
                wave.addAnimation(part);
            }
            // Offsets of 0, 500 and 1000 ms start the three waves one after another.
            wave.setStartOffset(i * 500L);
            waves[i].setVisibility(VISIBLE);
            waves[i].startAnimation(wave);
        }
    }

    public void clearWaveAnimation() {
        for (View wave : new View[]{binding.wave1, binding.wave2, binding.wave3}) {
            wave.clearAnimation();
            // INVISIBLE, not GONE, keeps the space of the waves in the layout.
            wave.setVisibility(INVISIBLE);
        }
    }
}
