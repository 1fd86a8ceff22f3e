/* Stand-in for the camera P2P SDK's snapshot request: folder, file name, rotation, album copy. */
package com.calverex.smart.android.camera.sdk.bean;

public class IPCSnapshotConfig {
    private String dictionary;
    private String fileName;
    private int rotateMode;
    private boolean saveToAlbum;
    private boolean invokeJsonMethod;
    private IPCSnapshotParams snapshotParams;

    public String getDictionary() { return dictionary; }
    public void setDictionary(String dictionary) { this.dictionary = dictionary; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getRotateMode() { return rotateMode; }
    public void setRotateMode(int rotateMode) { this.rotateMode = rotateMode; }
    public boolean isSaveToAlbum() { return saveToAlbum; }
    public void setSaveToAlbum(boolean saveToAlbum) { this.saveToAlbum = saveToAlbum; }
    public boolean getInvokeJsonMethod() { return invokeJsonMethod; }
    public void setInvokeJsonMethod(boolean invokeJsonMethod) { this.invokeJsonMethod = invokeJsonMethod; }
    public IPCSnapshotParams getSnapshotParams() { return snapshotParams; }
    public void setSnapshotParams(IPCSnapshotParams snapshotParams) { this.snapshotParams = snapshotParams; }
}
