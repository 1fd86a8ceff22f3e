package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** One file of an upload task is sent or failed: its cloud name, link and picture id, or the error. */
public class UploadProgressEvent {
    public String taskId;
    public String sid;
    public String filePath;
    public String cloudUrl;
    public String prefix;
    public String path;
    public String name;
    public long fileSize;
    public Long picId;
    public Object extData;
    public List<FragInfoBean> frags;
    public String code;
    public String error;
}
