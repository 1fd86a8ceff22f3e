package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.Map;

/** An upload task has started: its files' count, the cloud names' prefix and the storage (bucket). */
public class UploadStartEvent {
    public String taskId;
    public String sid;
    public String prefix;
    public int fileCount;
    public Object extData;
    public Map<String, String> configInfo;
}
