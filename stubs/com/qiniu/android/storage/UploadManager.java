/*
 * Stand-in for the Qiniu upload SDK (com.qiniu, not served): a file goes, with its key and the
 * upload token, to the cloud stand-in's object store ("PUT <cloud.url>/upload/<key>"), which keeps
 * it; the progress handler and the handler hear the progress and the outcome on the main thread.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.cloud.CloudServer;

public class UploadManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        worker.execute(() -> {
            if (options != null && options.cancellationSignal.isCancelled()) {
                main.post(() -> handler.complete(key, new ResponseInfo(-2, "cancelled"), null));
                return;
            }
            ResponseInfo info;
            JSONObject answer = null;
            try (Response response = client.newCall(new Request.Builder().url(CloudServer.url() + "/upload/" + key)
                    .header("Authorization", "UpToken " + token)
                    .put(RequestBody.create(file, MediaType.get("application/octet-stream"))).build()).execute()) {
                String body = response.body().string();
                info = new ResponseInfo(response.code(), response.isSuccessful() ? null : body);
                if (response.isSuccessful()) answer = new JSONObject(body);
                if (options != null && options.progressHandler != null && response.isSuccessful()) {
                    main.post(() -> options.progressHandler.progress(key, file.length(), file.length()));
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
            }
            ResponseInfo outcome = info;
            JSONObject result = answer;
            main.post(() -> handler.complete(key, outcome, result));
        });
    }
}
