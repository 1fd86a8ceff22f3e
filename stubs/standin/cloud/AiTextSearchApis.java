/*
 * The cloud stand-in's AI text search of a camera's recordings: the records a search report found are rows of
 * "ipcAiSearchFile" (devId, reportId, eventTime in ms, description, picUrl, videoUrl, score), listed newest first,
 * a page of them at offset ({"data": [...]}).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AiTextSearchApis {
    private AiTextSearchApis() {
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
    }
}
