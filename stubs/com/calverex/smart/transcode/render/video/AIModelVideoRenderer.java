/*
 * Stand-in for the app's video renderer that runs an object detection model on each frame and
 * hands the boxes to its GL filters (the model runtime and GL are a device's, not rebuilt): it
 * keeps the detector's settings.
 */
package com.calverex.smart.transcode.render.video;

import android.content.Context;

import com.calverex.smart.transcode.filter.video.GlFilter;

import java.util.List;

public class AIModelVideoRenderer extends GlVideoRenderer {
    public final ObjectDetectorConfig config;

    public AIModelVideoRenderer(Context context, List<GlFilter> filters, ObjectDetectorConfig config) {
        super(filters);
        this.config = config;
    }

    public static class ObjectDetectorConfig {
        public final float threshold;
        public final int numThreads;
        public final int maxResults;
        public final List<String> labelAllowList;
        public final String modelPath;

        public ObjectDetectorConfig(float threshold, int numThreads, int maxResults, List<String> labelAllowList, String modelPath) {
            this.threshold = threshold;
            this.numThreads = numThreads;
            this.maxResults = maxResults;
            this.labelAllowList = labelAllowList;
            this.modelPath = modelPath;
        }
    }
}
