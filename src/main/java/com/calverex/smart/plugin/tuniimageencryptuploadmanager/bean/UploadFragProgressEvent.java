package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** One fragment of a file is sent or failed: where it stands in the file, its cloud name and link, or the error. */
public class UploadFragProgressEvent {
    public String taskId;
    public String sid;
    public String filePath;
    public String fragCloudUrl;
    public String fragName;
    public String prefix;
    public Object extData;
    public long fileSize;
    public int fragCount;
    public int fragIndex;
    public long fragSize;
    public long fragPos;
    public Long picId;
    public String code;
    public String error;
}
