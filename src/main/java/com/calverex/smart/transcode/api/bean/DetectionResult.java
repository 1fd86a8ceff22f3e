/* One object found in a picture: its box, score, class id and class name. */
package com.calverex.smart.transcode.api.bean;

import android.graphics.RectF;

public class DetectionResult {
    public RectF boundingBox;
    public float score;
    public int classId;
    public String className;

    public DetectionResult(RectF boundingBox, float score, int classId, String className) {
        this.boundingBox = boundingBox;
        this.score = score;
        this.classId = classId;
        this.className = className;
    }
}
