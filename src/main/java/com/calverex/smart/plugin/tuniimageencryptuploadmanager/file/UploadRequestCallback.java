/*
 * OkHttp calls one of these two methods when the PUT ends. Each method only hands the outcome to a
 * task on the io scheduler, so reading the response and the next steps do not run on OkHttp's
 * callback thread.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hears the PUT of one encrypted file or fragment and hands its outcome to UploadFailTask or UploadResponseTask. */
class UploadRequestCallback implements Callback {
    final UploadFile uploadFile;
    final FileBean bean;
    /**
     * The whole file when bean is one of its fragments, as SaveResultCallback uses it when isFrag
     * is set.
     */
    final FileBean parentBean;
    final File encryptFile;
    /**
     * Its URL becomes the file's cloud link once the save succeeds.
     */
    final StorageSign sign;

    UploadRequestCallback(UploadFile uploadFile, FileBean bean, FileBean parentBean, File encryptFile, StorageSign sign) {
        this.uploadFile = uploadFile;
        this.bean = bean;
        this.parentBean = parentBean;
        this.encryptFile = encryptFile;
        this.sign = sign;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ThreadEnv.io().execute(new UploadFailTask(this, call, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        ThreadEnv.io().execute(new UploadResponseTask(this, call, response));
    }
}
