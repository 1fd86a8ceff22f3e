package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** The start of a file task, as its caller hears it: the task's id. */
public class UploadFileCb {
    public String taskId;
}
