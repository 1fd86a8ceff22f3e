/* Stand-in for the app's video renderer that runs an object detection model on each frame for the mosaic filter (the model runtime and GL are a device's, not rebuilt): it renders nothing. */
package com.calverex.smart.transcode.render.video;

import android.content.Context;

import com.calverex.smart.transcode.filter.video.GlFilter;

import java.util.List;

public class AIModelVideoMosaicRenderer extends AIModelVideoRenderer {
    public AIModelVideoMosaicRenderer(Context context, List<GlFilter> filters, ObjectDetectorConfig config) {
        super(context, filters, config);
    }
}
