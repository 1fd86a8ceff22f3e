package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import java.util.List;

/** A download task as the mini app asks for it: the device's files, its home and key, and the picture format wanted (1 PNG, else JPEG). */
public class DownloadFileBeanV2 {
    public String deviceId;
    public Long homeId;
    public String tckey;
    public Integer format;
    public List<FileInfoBeanV2> fileList;
}
