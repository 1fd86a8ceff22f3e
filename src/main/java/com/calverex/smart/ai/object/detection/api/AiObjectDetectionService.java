/*
 * The object detector service: init with a model file, its score threshold, threads, most results,
 * the labels kept, the delegate and the listener that hears each detection; detect a picture;
 * onDestroy frees the model.
 */
package com.calverex.smart.ai.object.detection.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.calverex.smart.ai.object.detection.api.callback.ObjectDetectorListener;
import com.calverex.smart.api.service.MicroService;

import java.util.List;

public abstract class AiObjectDetectionService extends MicroService {
    public abstract void init(Context context, String modelPath, float threshold, int numThreads, int maxResults,
                              List<String> labelAllowList, int delegate, ObjectDetectorListener listener);

    public abstract void detect(Bitmap bitmap);
}
