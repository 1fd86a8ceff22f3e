/*
 * Stand-in for the log uploader SDK's upload service (module-table row of LogUploaderService): the
 * app's log files (the SDK stand-in's folder, TLogSDK.fetchLogs) go to the cloud stand-in, each
 * file's name and text in one call ("thing.m.app.log.upload"); the callback hears the start, then
 * the cloud's answer, or that there are no logs to send.
 */
package standin.loguploader;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.loguploader.LogFileCallback;
import com.calverex.loguploader.TLogSDK;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.loguploader.api.UploadCallback;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LogUploaderServiceStandIn extends LogUploaderService {
    @Override
    public void upload(Context context, UploadCallback callback) {
        callback.onStart();
        TLogSDK.fetchLogs(context, new LogFileCallback() {
            @Override
            public void onSuccess(ArrayList<String> filePaths) {
                JSONArray files = new JSONArray();
                try {
                    for (String path : filePaths) {
                        File file = new File(path);
                        files.add(new JSONObject().fluentPut("fileName", file.getName())
                                .fluentPut("content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                    }
                } catch (IOException e) {
                    callback.onFailed(null, e.getMessage());
                    return;
                }
                if (files.isEmpty()) {
                    callback.onFailed(null, "no logs");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("files", files);
                TuyaCloud.call("thing.m.app.log.upload", params,
                        TuyaCloud.answer(result -> callback.onSuccess(), callback::onFailed));
            }

            @Override
            public void onFail(String message) {
                callback.onFailed(null, message);
            }
        });
    }
}
