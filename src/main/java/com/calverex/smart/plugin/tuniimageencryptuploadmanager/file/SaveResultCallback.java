/*
 * Takes the outcome of the save request for one sent file or fragment and routes it back to the
 * UploadFile that owns it. It reaches that UploadFile through the UploadRequestCallback at
 * parent.parent, and isFrag chooses between the fragment path and the whole-file path.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.android.network.http.BusinessResponse;

/** Hears the record of a sent file or fragment: with its picture id it is sent, else it failed. */
class SaveResultCallback implements UploadFile.SaveUploadCallback {
    final UploadResponseTask parent;

    SaveResultCallback(UploadResponseTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSaveFailure(String errorCode, String errorMsg) {
        UploadRequestCallback request = parent.parent;
        // A failed save is wrapped in a BusinessResponse, so the fail handlers get the code and
        // message in the shape they take.
        BusinessResponse response = new BusinessResponse();
        response.setErrorCode(errorCode);
        response.setErrorMsg(errorMsg);
        if (request.bean.isFrag) {
            request.uploadFile.uploadFragFail(request.bean, request.parentBean, response);
        } else {
            request.uploadFile.uploadFail(request.bean, response);
        }
    }

    @Override
    public void onSaveSuccess(Long picId) {
        UploadRequestCallback request = parent.parent;
        if (request.bean.isFrag) {
            // The signed URL the file was PUT to becomes its cloud link.
            request.uploadFile.uploadFragSuccess(request.bean, request.parentBean, request.sign.getUrl(), picId);
        } else {
            request.uploadFile.uploadSuccess(request.bean, request.sign.getUrl(), picId);
        }
    }
}
