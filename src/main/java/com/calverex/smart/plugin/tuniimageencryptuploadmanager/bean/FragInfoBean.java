package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

/** One fragment of an uploaded file in its progress event: its cloud link and name, its path and outcome. */
public class FragInfoBean {
    public String fragCloudUrl;
    public String fragName;
    public String fragPath;
    public String code;
    public String error;
}
