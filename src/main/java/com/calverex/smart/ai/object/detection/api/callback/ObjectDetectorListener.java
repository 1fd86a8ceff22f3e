/* What the object detector tells: an error, or a picture's results with the time taken and the size the model saw. */
package com.calverex.smart.ai.object.detection.api.callback;

import com.calverex.smart.ai.object.detection.api.bean.ObjectDetectionResult;

import java.util.List;

public interface ObjectDetectorListener {
    void onError(String error, int errorCode);

    void onResults(List<ObjectDetectionResult> results, long inferenceTime, int imageHeight, int imageWidth);
}
