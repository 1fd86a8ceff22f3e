/*
 * Stand-in for the object detector (a TensorFlow Lite model run by its native runtime, which a JVM
 * cannot load): init keeps the listener, and each picture to detect is answered with the error that
 * no model runtime is here (-1).
 */
package com.calverex.smart.ai.object.detection.standin;

import android.content.Context;
import android.graphics.Bitmap;

import com.calverex.smart.ai.object.detection.api.AiObjectDetectionService;
import com.calverex.smart.ai.object.detection.api.callback.ObjectDetectorListener;

import java.util.List;

public class AiObjectDetectionServiceStandIn extends AiObjectDetectionService {
    private ObjectDetectorListener listener;

    @Override
    public void init(Context context, String modelPath, float threshold, int numThreads, int maxResults,
                     List<String> labelAllowList, int delegate, ObjectDetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void detect(Bitmap bitmap) {
        if (listener != null) {
            listener.onError("no model runtime", -1);
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
