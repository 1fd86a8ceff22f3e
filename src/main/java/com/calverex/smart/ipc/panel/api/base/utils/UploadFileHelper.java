/*
 * Puts a local file to the signed address the cloud gave for it (its headers with it), one upload
 * at a time: the progress (0 at the start, 1 at the end) and the result (success, or the error's
 * message) reach the callbacks on the main thread; cancelFileUpload stops the upload running, whose
 * result then tells the cancel as a failure. The secret key comes with the signature; the file is
 * sent as it is.
 */
package com.calverex.smart.ipc.panel.api.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.network.ThingSmartNetWork;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFileHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Call currentCall;

    public UploadFileHelper(Context context) {
    }

    public void fileUpload(String url, File file, String secretKey, Map<String, String> headers,
                           Function1<Float, Unit> progress, Function1<FileUploadData, Unit> result) {
        Request.Builder request = new Request.Builder().url(url)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream")));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) request.header(header.getKey(), header.getValue());
        }
        if (progress != null) progress.invoke(0f);
        Call call = ThingSmartNetWork.getOkHttpClient().newCall(request.build());
        currentCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                deliver(result, new FileUploadData(false, failed.isCanceled() ? "canceled" : e.getMessage()));
            }

            @Override
            public void onResponse(Call done, Response response) {
                boolean success = response.isSuccessful();
                response.close();
                if (success && progress != null) mainHandler.post(() -> progress.invoke(1f));
                deliver(result, new FileUploadData(success, success ? null : "HTTP " + response.code()));
            }
        });
    }

    public void cancelFileUpload() {
        Call call = currentCall;
        if (call != null) call.cancel();
    }

    private void deliver(Function1<FileUploadData, Unit> result, FileUploadData data) {
        if (result != null) mainHandler.post(() -> result.invoke(data));
    }

    public static class FileUploadData {
        private final boolean success;
        private final String errMsg;

        public FileUploadData(boolean success, String errMsg) {
            this.success = success;
            this.errMsg = errMsg;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
