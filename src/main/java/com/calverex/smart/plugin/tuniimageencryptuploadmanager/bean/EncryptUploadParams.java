package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/**
 * A mini app's encrypted upload as it asks for it: the task (taskId, made when absent), the
 * device's session and upload type, the files' paths, the key (16 characters) and the data its
 * events carry back.
 */
public class EncryptUploadParams {
    public String taskId;
    public String sid;
    public String deviceId;
    public String type;
    public String key;
    public List<String> filePaths;
    public Object extData;
}
