package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** An upload task as the mini app asks for it: its session id, device, upload type and the data it gets back in each event. */
public class UploadFileBean {
    public String sid;
    public String deviceId;
    public String type;
    public Object extData;
}
