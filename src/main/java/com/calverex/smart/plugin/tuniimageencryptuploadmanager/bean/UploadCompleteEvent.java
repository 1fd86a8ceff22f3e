package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** An upload task has ended: the files sent and those that failed. */
public class UploadCompleteEvent {
    public String taskId;
    public String sid;
    public String prefix;
    public Object extData;
    public List<String> uploaded;
    public List<String> failed;
}
