/*
 * A filter's place on the video: its size and position as shares of the picture (0..1, y pointing
 * down) and its rotation in degrees.
 */
package com.calverex.smart.transcode.filter;

import android.graphics.PointF;

public class Transform {
    public PointF size;
    public PointF position;
    public float rotation;

    public Transform(PointF size, PointF position, float rotation) {
        this.size = size;
        this.position = position;
        this.rotation = rotation;
    }
}
