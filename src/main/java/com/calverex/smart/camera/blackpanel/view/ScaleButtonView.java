/*
 * The video's zoom button: it shows the current zoom ("1.0x"); a tap steps the zoom up by one
 * whole factor, back to 1 past the video's most, and hands the new zoom to the click callback.
 * A pinch on the video tells it the zoom reached (updateCurrentScaleFactor).
 */
package com.calverex.smart.camera.blackpanel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class ScaleButtonView extends AppCompatTextView {
    public interface ClickCallback {
        void onScale(float scaleFactor);
    }

    private float maxScaleFactor = 1f;
    private float currentScaleFactor = 1f;
    private ClickCallback clickCallback;

    public ScaleButtonView(Context context) {
        this(context, null);
    }

    public ScaleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        showScale();
        setOnClickListener(v -> {
            float next = (float) Math.floor(currentScaleFactor) + 1f;
            updateCurrentScaleFactor(next > maxScaleFactor ? 1f : next);
            if (clickCallback != null) clickCallback.onScale(currentScaleFactor);
        });
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = Math.max(1f, maxScaleFactor);
    }

    public void updateCurrentScaleFactor(float scaleFactor) {
        currentScaleFactor = Math.max(1f, scaleFactor);
        showScale();
    }

    private void showScale() {
        setText(String.format(Locale.US, "%.1fx", currentScaleFactor));
    }
}
