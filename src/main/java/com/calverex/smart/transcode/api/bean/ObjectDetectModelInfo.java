/*
 * Mutable settings holder for an object-detection model, with defaults of 0.4 for threshold and 2
 * for both thread and result counts; isValid decides whether the settings can be used, and
 * toString prints every field.
 */
package com.calverex.smart.transcode.api.bean;

import android.text.TextUtils;

import java.util.List;

public class ObjectDetectModelInfo {
    public float threshold = 0.4f;
    public int numThreads = 2;
    public int maxResults = 2;
    public String modelPath;
    public List<String> labelAllowList;

    /**
     * 判断参数是否合法
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(modelPath)) {
            return false;
        }
        // Only the path and the label list are checked; threshold, numThreads and maxResults are
        // never range-checked, so zero or negative values still pass.
        if (labelAllowList == null || labelAllowList.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ObjectDetectModelInfo{" +
                "threshold=" + threshold +
                ", numThreads=" + numThreads +
                ", maxResults=" + maxResults +
                ", modelPath='" + modelPath + '\'' +
                ", labelAllowList=" + labelAllowList +
                '}';
    }
}
