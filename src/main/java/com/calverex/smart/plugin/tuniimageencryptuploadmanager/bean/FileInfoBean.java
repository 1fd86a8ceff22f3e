package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** One of a device's files in the cloud (its record, file id and links, owner, kind, note and time) and, once downloaded, its path for the mini app. */
public class FileInfoBean {
    public String recordId;
    public String fileId;
    public String appFileUrl;
    public String devFileId;
    public String devFileUrl;
    public String uid;
    public String bizType;
    public String memo;
    public Long gmtCreate;
    public String filePath;
}
