/*
 * Wraps AppCompatSeekBar so callers hear progress through the kit's own listener type. The
 * constructor installs one platform change listener that forwards each event to the listener
 * field, which setOnProgressChangeListener sets. The colour setters turn a single colour into a
 * ColorStateList tint. Calling the platform setOnSeekBarChangeListener would replace that
 * forwarder, and the kit listener would then hear nothing.
 */
package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The UI kit's seek bar: the platform seek bar with the kit's colour setters and its own progress
 * listener, which hears the value and whether the user moved it.
 */
public class SeekBar extends AppCompatSeekBar {
    /**
     * Null until set; each forwarded event checks it, so events before then are dropped.
     */
    private OnProgressChangeListener listener;

    public SeekBar(Context context) {
        // Passes null attributes to the two-argument constructor, so both paths install the
        // forwarder.
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed once; because the forwarder reads the field at event time, the listener can be
        // swapped later without registering again.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Passes SeekBar.this rather than the platform argument, so the listener receives
                // the kit type.
                if (listener != null) listener.onProgressChanged(SeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(SeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(SeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    public void setTrackColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setRippleColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * State lists take the first matching set; the empty set matches every state, so it must come
     * last: a pressed thumb gets pressedColor, and any other state gets color.
     */
    public void setThumbColor(int color, int pressedColor) {
        setThumbTintList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, color}));
    }

    /** The kit's value pop-up over the thumb; this bar has none to show. */
    public void setIndicatorPopupEnabled(boolean enabled) {
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(SeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
