/*
 * The cloud stand-in's AI records of cameras. The AI text search: the records a search report found are rows of
 * "ipcAiSearchFile" (devId, reportId, eventTime in ms, description, picUrl, videoUrl, score), listed newest first,
 * a page of them at offset ({"data": [...]}). The AI protect summary: the records of an event group are rows of
 * "ipcAiProtectFile" (eventGroupId, devId, deviceName, description, eventTime in ms, picUrl, videoUrl), newest first
 * ({"total", "data"}); the keys of the cameras' stored media, asked for several cameras at once, are their rows of
 * "ipcStorageSecret" (devId, encryptKey), answered as {"deviceId", "secretKey"}.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CameraAiRecordApis {
    private CameraAiRecordApis() {
    }

    static void register() {
        CloudServer.api("m.ipc.ai.text.search.record.file.list", (store, request) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.list("ipcAiSearchFile", "devId", request.get("devId"))) {
                if (row.getLongValue("reportId") == request.getLongValue("reportId")) rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("eventTime"), a.getLongValue("eventTime")));
            int offset = Math.min(request.getIntValue("offset"), rows.size());
            int limit = request.containsKey("limit") ? request.getIntValue("limit") : rows.size();
            JSONArray page = new JSONArray();
            for (JSONObject row : rows.subList(offset, Math.min(rows.size(), offset + limit))) {
                page.add(new JSONObject(new java.util.LinkedHashMap<>(row)).fluentPut("id", row.getLongValue("id")));
            }
            return new JSONObject().fluentPut("data", page);
        });
        CloudServer.api("m.ipc.home.summary.file.list", (store, request) -> {
            List<JSONObject> rows = new ArrayList<>(store.list("ipcAiProtectFile", "eventGroupId", request.get("eventGroupId")));
            rows.sort((a, b) -> Long.compare(b.getLongValue("eventTime"), a.getLongValue("eventTime")));
            return new JSONObject().fluentPut("total", rows.size()).fluentPut("data", new JSONArray(new ArrayList<>(rows)));
        });
        CloudServer.api("m.ipc.storage.secret.get.list", (store, request) -> {
            JSONArray keys = new JSONArray();
            for (Object devId : com.alibaba.fastjson.JSON.parseArray(request.getString("devIds"))) {
                JSONObject row = store.find("ipcStorageSecret", "devId", devId);
                if (row != null) keys.add(new JSONObject().fluentPut("deviceId", devId).fluentPut("secretKey", row.getString("encryptKey")));
            }
            return keys;
        });
    }
}
