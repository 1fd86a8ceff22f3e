/* Stand-in for the camera P2P SDK's local recording files (folder, video, thumbnail, AI copies, rotation). */
package com.calverex.smart.camera.ipccamerasdk.bean;

public class PlayBackRecordParams {
    public String folderPath;
    public String mp4FileName;
    public String thumbFileName;
    public String aiFrameFileName;
    public String aiThumbnailFileName;
    public int rotate;

    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getMp4FileName() { return mp4FileName; }
    public void setMp4FileName(String mp4FileName) { this.mp4FileName = mp4FileName; }
    public String getThumbFileName() { return thumbFileName; }
    public void setThumbFileName(String thumbFileName) { this.thumbFileName = thumbFileName; }
    public String getAiFrameFileName() { return aiFrameFileName; }
    public void setAiFrameFileName(String aiFrameFileName) { this.aiFrameFileName = aiFrameFileName; }
    public String getAiThumbnailFileName() { return aiThumbnailFileName; }
    public void setAiThumbnailFileName(String aiThumbnailFileName) { this.aiThumbnailFileName = aiThumbnailFileName; }
    public int getRotate() { return rotate; }
    public void setRotate(int rotate) { this.rotate = rotate; }
}
