/* Stand-in for the camera P2P SDK's recording stop request (where the video and its thumbnail go). */
package com.calverex.smart.android.camera.sdk.bean;

public class IPCRecordConfig {
    private String folderPath;
    private String fileName;

    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
}
