package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;

import java.io.File;

/**
 * Asks the cloud to sign one file or fragment: its cloud name is the task's prefix and the file's
 * index (a fragment's index names its file and place), sent as an octet stream; FileSignCallback
 * hears the answer.
 */
class FileSignTask implements Runnable {
    final UploadFile uploadFile;
    final FileBean bean;
    final FileBean parentBean;

    FileSignTask(UploadFile uploadFile, FileBean bean, FileBean parentBean) {
        this.uploadFile = uploadFile;
        this.bean = bean;
        this.parentBean = parentBean;
    }

    @Override
    public void run() {
        String fileName = uploadFile.mConfig.getPrefix() + "_" + bean.uploadFileIndex;
        bean.cloudFileName = fileName;
        uploadFile.mUploadBusiness.getUrlSign(JSON.toJSONString(uploadFile.mConfig.getCredentials()), fileName,
                "application/octet-stream", new FileSignCallback(this, fileName, new File(bean.realPath)));
    }
}
