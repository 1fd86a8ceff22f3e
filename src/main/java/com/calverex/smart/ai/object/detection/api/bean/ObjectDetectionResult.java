/* One object the detector found: its box, score, class id and class name. */
package com.calverex.smart.ai.object.detection.api.bean;

import android.graphics.RectF;

public class ObjectDetectionResult {
    public RectF boundingBox;
    public float score;
    public int classId;
    public String className;

    public ObjectDetectionResult(RectF boundingBox, float score, int classId, String className) {
        this.boundingBox = boundingBox;
        this.score = score;
        this.classId = classId;
        this.className = className;
    }
}
