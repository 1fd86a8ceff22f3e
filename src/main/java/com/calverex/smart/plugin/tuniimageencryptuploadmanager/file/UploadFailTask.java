/*
 * Handles a network-level failure of a signed PUT upload on behalf of its UploadRequestCallback.
 * It drops the call from the owner's tracking list and wraps the exception message in a
 * BusinessResponse with an empty error code. It then reports a fragment failure or a whole-file
 * failure, depending on the bean.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.io.IOException;

import okhttp3.Call;

class UploadFailTask implements Runnable {
    final UploadRequestCallback parent;
    final Call call;
    final IOException e;

    public UploadFailTask(UploadRequestCallback callback, Call call, IOException exception) {
        this.parent = callback;
        this.call = call;
        this.e = exception;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Removed first, so a later cancel does not try to cancel a call that has already ended.
        this.parent.uploadFile.mUploadCallList.remove(this.call);
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]upload oss file fail=" + this.e.getMessage());
        BusinessResponse bizResponse = new BusinessResponse();
        bizResponse.setErrorCode("");
        bizResponse.setErrorMsg(this.e.getMessage());
        if (this.parent.bean.isFrag) {
            this.parent.uploadFile.uploadFragFail(this.parent.bean, this.parent.parentBean, bizResponse);
        } else {
            this.parent.uploadFile.uploadFail(this.parent.bean, bizResponse);
        }
    }
}
