/* Stand-in for the camera SDK's recorded time slice (start and end in seconds, play time, type, event, the lenses that recorded it). */
package com.calverex.smart.camera.middleware.cloud.bean;

public class TimePieceBean {
    private int startTime;
    private int endTime;
    private int playTime;
    private int type;
    private boolean event;
    private java.util.List<AITimePieceBean> aiDetectList;
    private java.util.List<Integer> cameraChannel;

    public TimePieceBean() {
    }

    public TimePieceBean(int startTime, int endTime) {
        this(startTime, endTime, 0);
    }

    public TimePieceBean(int startTime, int endTime, int type) {
        this(startTime, endTime, type, false);
    }

    public TimePieceBean(int startTime, int endTime, int type, boolean event) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.event = event;
    }

    public int getStartTime() { return startTime; }
    public long getStartTimeInMillisecond() { return startTime * 1000L; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getEndTime() { return endTime; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public int getPlayTime() { return playTime; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isEvent() { return event; }
    public void setEvent(boolean event) { this.event = event; }
    /** An event recording names its event's type. */
    /** The AI detections within the piece (cloud time line). */
    public java.util.List<AITimePieceBean> getAiDetectList() { return aiDetectList; }
    public void setAiDetectList(java.util.List<AITimePieceBean> aiDetectList) { this.aiDetectList = aiDetectList; }
    public boolean hasEvents() { return type > 0; }
    /** The channels (lens indexes) of a multi-lens camera that recorded the piece. */
    public java.util.List<Integer> getCameraChannel() { return cameraChannel; }
    public void setCameraChannel(java.util.List<Integer> cameraChannel) { this.cameraChannel = cameraChannel; }
    /** The length of one stored video segment (s; 0: not told) and the download authority of the piece (JSON). */
    private int segmentSize;
    private String authorityJson;
    public int getSegmentSize() { return segmentSize; }
    /** The kind of video the piece holds (0: the plain recording). */
    private int videoType;
    public int getVideoType() { return videoType; }
    public void setVideoType(int videoType) { this.videoType = videoType; }
    public String getAuthorityJson() { return authorityJson; }
}
