/* Stand-in for the media transcoding library's audio renderer (the library is not served): it keeps its filters; the stand-in engine renders no audio. */
package com.calverex.smart.transcode.render.audio;

import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.render.Renderer;

import java.util.ArrayList;
import java.util.List;

public class AudioRenderer implements Renderer {
    public final List<BufferFilter> filters;

    public AudioRenderer(MediaCodecEncoder encoder) {
        this(encoder, null);
    }

    public AudioRenderer(MediaCodecEncoder encoder, List<BufferFilter> filters) {
        this.filters = filters == null ? new ArrayList<>() : filters;
    }
}
