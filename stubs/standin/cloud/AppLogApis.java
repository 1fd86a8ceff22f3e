/*
 * The cloud stand-in's app log uploads (the log uploader SDK stand-in's upload service): each file
 * sent is kept as an "appLog" row (fileName, content).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class AppLogApis {
    private AppLogApis() {
    }

    static void register() {
        CloudServer.api("thing.m.app.log.upload", (store, request) -> {
            JSONArray files = request.getJSONArray("files");
            if (files == null || files.isEmpty()) throw new CloudServer.CloudError("NO_LOG_FILE", "no log file sent");
            for (int i = 0; i < files.size(); i++) {
                JSONObject file = files.getJSONObject(i);
                store.add("appLog", new JSONObject().fluentPut("fileName", file.get("fileName")).fluentPut("content", file.get("content")));
            }
            return true;
        });
    }
}
