/* Stand-in for the camera SDK's cloud video download parameters: the span, the folder, the video, its thumbnail and their enhanced copies, the rotation. */
package com.calverex.smart.android.camera.sdk.bean;

public class CloudDownloadParams {
    private long startTime;
    private long stopTime;
    private String folderPath;
    private String mp4FileName;
    private String thumbnailName;
    private int rotation;
    private String aiFrameFileName;
    private String aiThumbnailFileName;
    private String fileInfo;

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getStopTime() { return stopTime; }
    public void setStopTime(long stopTime) { this.stopTime = stopTime; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getMp4FileName() { return mp4FileName; }
    public void setMp4FileName(String mp4FileName) { this.mp4FileName = mp4FileName; }
    public String getThumbnailName() { return thumbnailName; }
    public void setThumbnailName(String thumbnailName) { this.thumbnailName = thumbnailName; }
    public int getRotation() { return rotation; }
    public void setRotation(int rotation) { this.rotation = rotation; }
    public String getAiFrameFileName() { return aiFrameFileName; }
    public void setAiFrameFileName(String aiFrameFileName) { this.aiFrameFileName = aiFrameFileName; }
    public String getAiThumbnailFileName() { return aiThumbnailFileName; }
    public void setAiThumbnailFileName(String aiThumbnailFileName) { this.aiThumbnailFileName = aiThumbnailFileName; }
    /** The stored video's files (JSON, as a message's fileInfo). */
    public String getFileInfo() { return fileInfo; }
    public void setFileInfo(String fileInfo) { this.fileInfo = fileInfo; }
}
