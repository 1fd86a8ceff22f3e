package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** The cloud's record of an uploaded file: its picture id. */
public class UploadSaveBean {
    private Long picId;

    public Long getPicId() { return picId; }
    public void setPicId(Long picId) { this.picId = picId; }
}
