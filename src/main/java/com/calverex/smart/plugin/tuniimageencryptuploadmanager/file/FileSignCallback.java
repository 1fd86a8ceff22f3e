/*
 * Receives the result of the signing request for one file or fragment and moves the upload on. A
 * failure goes to the owning UploadFile, through the fragment path when the task's bean is a
 * fragment. A success passes the returned signature to a SignedUploadTask on the io pool, so
 * encryption and the PUT run off the callback thread.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;

import java.io.File;

class FileSignCallback implements Business.ResultListener<StorageSign> {
    final FileSignTask parent;
    final String fileName;
    final File originFile;

    public FileSignCallback(FileSignTask task, String fileName, File file) {
        this.parent = task;
        this.fileName = fileName;
        this.originFile = file;
    }

    @Override // com.calverex.smart.android.network.Business.ResultListener
    public void onFailure(BusinessResponse bizResponse, StorageSign result, String apiName) {
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]getFileUrlSign fail,code=" + bizResponse.getErrorCode() + ",cloudFileName" + this.fileName);
        if (this.parent.bean.isFrag) {
            this.parent.uploadFile.uploadFragFail(this.parent.bean, this.parent.parentBean, bizResponse);
        } else {
            this.parent.uploadFile.uploadFail(this.parent.bean, bizResponse);
        }
    }

    @Override // com.calverex.smart.android.network.Business.ResultListener
    public void onSuccess(BusinessResponse bizResponse, StorageSign result, String apiName) {
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]getFileUrlSign success, cloudFileName=" + this.fileName);
        // The signature travels with this callback, so the next step can reach the same task, bean
        // and parent.
        ThreadEnv.io().execute(new SignedUploadTask(this, result));
    }
}
