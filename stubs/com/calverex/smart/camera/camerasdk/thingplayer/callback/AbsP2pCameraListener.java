/*
 * Stand-in for the camera P2P SDK's stream listener: every callback is empty, a subclass takes the
 * ones it needs (session state, frames, events).
 */
package com.calverex.smart.camera.camerasdk.thingplayer.callback;

public abstract class AbsP2pCameraListener {
    /** A frame of the phone's own camera in a video talk. */
    public void onLocalVideoFrameRecved(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v,
                                        int width, int height, boolean firstFrame) {
    }

    public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
    }

    public void onReceiveSpeakerEchoData(java.nio.ByteBuffer pcm, int sampleRate) {
    }

    public void onReceiveFrameYUVData(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v,
                                      com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo frameInfo, Object camera) {
    }

    public void onReceiveFrameYUVData(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v,
                                      int width, int height, int frameRate, int isKeyFrame, long timestamp, long progress,
                                      long duration, Object camera) {
    }

    /** A decoded video frame of the camera with its info (size, time stamp). */
    public void onReceiveVideoFrameData(int sessionId, java.nio.ByteBuffer y, java.nio.ByteBuffer u, java.nio.ByteBuffer v,
                                        com.calverex.smart.camera.camerasdk.bean.ThingVideoFrameInfo frameInfo, Object camera) {
    }

    public void receiveFrameDataForMediaCodec(int avChannel, byte[] buf, int length, int frameNo, byte[] frameInfo,
                                              boolean isIFrame, int codecId) {
    }

    /** A played audio buffer: its format, time stamp and the play's progress and duration. */
    public void onReceiveAudioBufferData(int sampleRate, int channelNum, int bitWidth, long timestamp, long progress,
                                         long duration) {
    }

    public void onEventInfoReceived(int event, int errorCode, long reserved, String info) {
    }
}
