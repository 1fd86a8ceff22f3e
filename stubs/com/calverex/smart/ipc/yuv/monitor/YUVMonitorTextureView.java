/*
 * Stand-in for the YUV monitor library's video view (a GL renderer of decoded frames): a plain
 * view that keeps the last frame's size and its rotation; no frame is drawn.
 */
package com.calverex.smart.ipc.yuv.monitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;

public class YUVMonitorTextureView extends View {
    private float mRotation;
    private int frameWidth;
    private int frameHeight;

    public YUVMonitorTextureView(Context context) {
        super(context);
    }

    public YUVMonitorTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateFrameYUVData(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        frameWidth = width;
        frameHeight = height;
        postInvalidate();
    }

    public float getMRotation() {
        return mRotation;
    }

    public void setMRotation(float rotation) {
        mRotation = rotation;
        setRotation(rotation);
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }
}
