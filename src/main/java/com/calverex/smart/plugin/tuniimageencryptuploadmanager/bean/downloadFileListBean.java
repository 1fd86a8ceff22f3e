package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.ArrayList;

/** A download task's end: the device, its home and key, and each file with its path (none for a failed one). */
public class downloadFileListBean {
    public String deviceId;
    public Long homeId;
    public String tckey;
    public ArrayList<FileInfoBean> fileList;
}
