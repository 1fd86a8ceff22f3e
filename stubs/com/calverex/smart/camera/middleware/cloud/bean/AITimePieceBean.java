/* Stand-in for the camera SDK's AI detected slice of a cloud recording (its code, start and end in seconds). */
package com.calverex.smart.camera.middleware.cloud.bean;

public class AITimePieceBean {
    private String aiCode;
    private int startTime;
    private int endTime;

    public String getAiCode() { return aiCode; }
    public void setAiCode(String aiCode) { this.aiCode = aiCode; }
    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
}
