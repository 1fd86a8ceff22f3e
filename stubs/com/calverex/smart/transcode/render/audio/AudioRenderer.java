/* Stand-in for the media transcoding library's audio renderer (the library is not served; the stand-in engine renders no audio). */
package com.calverex.smart.transcode.render.audio;

import com.calverex.smart.transcode.codec.MediaCodecEncoder;
import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.render.Renderer;

import java.util.List;

public class AudioRenderer implements Renderer {
    public AudioRenderer(MediaCodecEncoder encoder) {
    }

    public AudioRenderer(MediaCodecEncoder encoder, List<BufferFilter> filters) {
    }
}
