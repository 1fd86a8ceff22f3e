/*
 * Inflates the calling_view layout into itself and shows or removes itself on request; every
 * constructor runs the same inflation, so XML and code creation give the same children.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

public class CallingLayout extends LinearLayout {

    public CallingLayout(Context context) {
        super(context);
        initView(context);
    }

    public CallingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Attaching to this with attachToRoot true makes the layout's views direct children of this
     * LinearLayout.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.calling_view, this, true);
    }

    public void startCalling(Context context) {
        setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden layout also gives up its space.
     */
    public void stopCalling() {
        setVisibility(View.GONE);
    }
}
