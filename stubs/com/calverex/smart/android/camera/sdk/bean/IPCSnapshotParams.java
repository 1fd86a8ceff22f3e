/* Stand-in for the camera P2P SDK's snapshot files (picture, AI frame, rotation). */
package com.calverex.smart.android.camera.sdk.bean;

public class IPCSnapshotParams {
    private String absoluteFilePath;
    private String aiFrameFilePath;
    private int rotation;

    public String getAbsoluteFilePath() { return absoluteFilePath; }
    public void setAbsoluteFilePath(String absoluteFilePath) { this.absoluteFilePath = absoluteFilePath; }
    public String getAiFrameFilePath() { return aiFrameFilePath; }
    public void setAiFrameFilePath(String aiFrameFilePath) { this.aiFrameFilePath = aiFrameFilePath; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
}
