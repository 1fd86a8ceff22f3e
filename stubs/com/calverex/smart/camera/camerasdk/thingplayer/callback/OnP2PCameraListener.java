/* Stand-in for the camera SDK's cloud player listener: the session, each decoded frame (its buffers and info), audio and the speaker's echo. */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

import com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo;

import java.nio.ByteBuffer;

public interface OnP2PCameraListener {
    void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus);

    void onReceiveFrameYUVData(int sessionId, ByteBuffer frameData, ByteBuffer frameInfo, ByteBuffer height, int frameType,
                               int timeStamp, int videoFPS, int videoBPS, long onlineNum, long tag, long muted, Object camera);

    void onReceiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingVideoFrameInfo videoFrameInfo, Object camera);

    void onReceiveAudioBufferData(int sessionId, int sampleRate, int channelMask, long timestamp, long progress, long duration);

    void onReceiveSpeakerEchoData(ByteBuffer pcm, int sampleRate);
}
