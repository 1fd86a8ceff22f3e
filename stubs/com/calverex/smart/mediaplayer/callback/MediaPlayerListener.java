/*
 * Stand-in for the media player SDK's listener: state reports and decoded YUV frames.
 */
package com.calverex.smart.mediaplayer.callback;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

public interface MediaPlayerListener {
    void onReceiveRunningInfo(ThingRunningInfo runningInfo);

    void onReceiveVideoFrame(ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo);
}
