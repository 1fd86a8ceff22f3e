package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;

/** Encrypts and sends a signed file or fragment (UploadFile.realUploadFile), off the main thread. */
class SignedUploadTask implements Runnable {
    final FileSignCallback parent;
    final StorageSign sign;

    SignedUploadTask(FileSignCallback parent, StorageSign sign) {
        this.parent = parent;
        this.sign = sign;
    }

    @Override
    public void run() {
        parent.parent.uploadFile.realUploadFile(parent.parent.bean, parent.parent.parentBean, parent.originFile, sign);
    }
}
