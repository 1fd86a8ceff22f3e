/* Stand-in for the media transcoding library's GL video renderer (the library is not served; GL renders nothing here): it keeps its filters. */
package com.calverex.smart.transcode.render.video;

import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.render.Renderer;

import java.util.ArrayList;
import java.util.List;

public class GlVideoRenderer implements Renderer {
    public final List<GlFilter> filters;

    public GlVideoRenderer(List<GlFilter> filters) {
        this.filters = filters == null ? new ArrayList<>() : filters;
    }
}
