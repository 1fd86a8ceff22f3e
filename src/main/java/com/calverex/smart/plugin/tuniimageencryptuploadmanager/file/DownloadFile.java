package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.downloadFileListBean;

/** A download task of a device's encrypted files (KmDownloadFile is the key-managed one): what its caller hears. */
public class DownloadFile {
    public interface IDownloadFileCallback {
        void onDownloadStart(UploadFileCb startEvent);

        void onDownloadProgress(FileInfoBean file);

        void onDownloadComplete(downloadFileListBean result);
    }
}
