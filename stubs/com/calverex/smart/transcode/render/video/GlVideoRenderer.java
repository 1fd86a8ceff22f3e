/* Stand-in for the media transcoding library's GL video renderer (the library is not served; GL renders nothing here). */
package com.calverex.smart.transcode.render.video;

import com.calverex.smart.transcode.filter.video.GlFilter;
import com.calverex.smart.transcode.render.Renderer;

import java.util.List;

public class GlVideoRenderer implements Renderer {
    public GlVideoRenderer(List<GlFilter> filters) {
    }
}
