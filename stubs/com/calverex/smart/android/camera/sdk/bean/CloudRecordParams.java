/* Stand-in for the camera SDK's cloud video recording parameters: the folder and file of the recording, and of its AI frame file. */
package com.calverex.smart.android.camera.sdk.bean;

public class CloudRecordParams {
    private String folderPath;
    private String fileName;
    private String mp4FileName;
    private String aiFrameFileName;

    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMp4FileName() { return mp4FileName; }
    public void setMp4FileName(String mp4FileName) { this.mp4FileName = mp4FileName; }
    public String getAiFrameFileName() { return aiFrameFileName; }
    public void setAiFrameFileName(String aiFrameFileName) { this.aiFrameFileName = aiFrameFileName; }
}
