/*
 * Stand-in for the app's video renderer that runs an object detection model on each frame and
 * hands the boxes to its GL filters (the model runtime and GL are a device's, not rebuilt): it
 * renders nothing.
 */
package com.calverex.smart.transcode.render.video;

import android.content.Context;

import com.calverex.smart.transcode.filter.video.GlFilter;

import java.util.List;

public class AIModelVideoRenderer extends GlVideoRenderer {
    public AIModelVideoRenderer(Context context, List<GlFilter> filters, ObjectDetectorConfig config) {
        super(filters);
    }

    public static class ObjectDetectorConfig {
        public ObjectDetectorConfig(float threshold, int numThreads, int maxResults, List<String> labelAllowList, String modelPath) {
        }
    }
}
