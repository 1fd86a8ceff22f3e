/*
 * Handles the HTTP reply to a signed PUT upload. After the call is dropped from the tracking list,
 * a 2xx reply leads to saving the file record on the backend. Any other status is reported as a
 * failure that carries the status code and message.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.http.BusinessResponse;

import okhttp3.Call;
import okhttp3.Response;

class UploadResponseTask implements Runnable {
    final UploadRequestCallback parent;
    final Call call;
    final Response response;

    public UploadResponseTask(UploadRequestCallback callback, Call call, Response response) {
        this.parent = callback;
        this.call = call;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.parent.uploadFile.mUploadCallList.remove(this.call);
        L.i("UploadFile", "[" + Thread.currentThread().getId() + "]upload oss file success=" + this.response.isSuccessful() + ",message=" + this.response.message() + ",code=" + this.response.code());
        // Closed before the branch; only status-line fields are read afterwards, and those do not
        // need the body.
        this.response.close();
        if (this.response.isSuccessful()) {
            // Recording the encrypted copy's path lets the success handlers delete it later.
            this.parent.bean.encryptPath = this.parent.encryptFile.getAbsolutePath();
            this.parent.uploadFile.saveUploadSuccess(this.parent.bean, new SaveResultCallback(this));
            return;
        }
        BusinessResponse bizResponse = new BusinessResponse();
        bizResponse.setErrorCode(this.response.code() + "");
        bizResponse.setErrorMsg(this.response.message());
        if (this.parent.bean.isFrag) {
            this.parent.uploadFile.uploadFragFail(this.parent.bean, this.parent.parentBean, bizResponse);
        } else {
            this.parent.uploadFile.uploadFail(this.parent.bean, bizResponse);
        }
    }
}
