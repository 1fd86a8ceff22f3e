/*
 * The cloud stand-in's messages of a camera (the camera SDK's message feature, IThingCameraMessage): a camera's
 * messages are rows of "ipcMessage" (id, devId, time in s ...), and the files of an event video rows of
 * "ipcEventFile" (devId, prefix: the event's start in s, fileUrl, startTime, duration), listed by their startTime.
 * A message row may carry msgCode, aiTags (a list of AI tag codes), msgTitle, msgContent, attachPics, attachVideos,
 * attachAudios; the list of a window (startTime..endTime in s, by msgCodes and aiTags) is newest first, a page of it at
 * offset; the days of a month are those with a message in the time zone asked for. A camera's message classes are its
 * rows of "ipcMessageClassify" (devId, className, describe, msgCode, msgTagList) and its AI tags its rows of
 * "ipcAiTag" (devId, code, description).
 * The cloud storage banner the message viewers show for a device is its row of "cloudBanner" (devId, title, desc,
 * imageUrl); a device without one has none (NOT_FOUND).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CameraMessageApis {
    private CameraMessageApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.cloud.banner.get", (store, request) -> {
            JSONObject banner = store.find("cloudBanner", "devId", request.get("devId"));
            if (banner == null) throw new CloudServer.CloudError("NOT_FOUND", "no banner for " + request.get("devId"));
            return banner;
        });
        CloudServer.api("thing.m.ipc.msg.list", (store, request) -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray codes = request.getJSONArray("msgCodes");
            JSONArray tags = request.getJSONArray("aiTags");
            for (JSONObject row : store.list("ipcMessage", "devId", request.get("devId"))) {
                long time = row.getLongValue("time");
                if (time < request.getLongValue("startTime") || time > request.getLongValue("endTime")) continue;
                if (codes != null && !codes.contains(row.getString("msgCode"))) continue;
                if (tags != null && (row.getJSONArray("aiTags") == null || java.util.Collections.disjoint(tags, row.getJSONArray("aiTags")))) continue;
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            int offset = Math.min(request.getIntValue("offset"), rows.size());
            int limit = request.containsKey("limit") ? request.getIntValue("limit") : rows.size();
            JSONArray page = new JSONArray();
            for (JSONObject row : rows.subList(offset, Math.min(rows.size(), offset + limit))) {
                page.add(new JSONObject(new java.util.LinkedHashMap<>(row)).fluentPut("id", row.getString("id")));
            }
            return page;
        });
        CloudServer.api("thing.m.ipc.msg.days", (store, request) -> {
            java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyyMM", java.util.Locale.ROOT);
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("d", java.util.Locale.ROOT);
            java.util.TimeZone zone = java.util.TimeZone.getTimeZone(request.getString("timeZone"));
            month.setTimeZone(zone);
            day.setTimeZone(zone);
            java.util.TreeSet<Integer> days = new java.util.TreeSet<>();
            for (JSONObject row : store.list("ipcMessage", "devId", request.get("devId"))) {
                java.util.Date time = new java.util.Date(row.getLongValue("time") * 1000L);
                if (month.format(time).equals(request.getString("month"))) days.add(Integer.parseInt(day.format(time)));
            }
            JSONArray result = new JSONArray();
            for (Integer d : days) result.add(String.valueOf(d));
            return result;
        });
        CloudServer.api("thing.m.ipc.msg.classify", (store, request) ->
                new JSONArray(new ArrayList<>(store.list("ipcMessageClassify", "devId", request.get("devId")))));
        CloudServer.api("thing.m.ipc.msg.ai.tags", (store, request) ->
                new JSONArray(new ArrayList<>(store.list("ipcAiTag", "devId", request.get("devId")))));
        CloudServer.api("thing.m.ipc.msg.remove", (store, request) -> {
            JSONArray ids = request.getJSONArray("ids");
            if (ids == null || ids.isEmpty()) throw new CloudServer.CloudError("PARAM_ILLEGAL", "no message ids");
            for (Object id : ids) {
                if (store.find("ipcMessage", "id", String.valueOf(id)) == null) {
                    throw new CloudServer.CloudError("NOT_FOUND", "no message " + id);
                }
            }
            for (Object id : ids) store.remove("ipcMessage", "id", String.valueOf(id));
            return true;
        });
        CloudServer.api("thing.m.ipc.event.file.list", (store, request) -> {
            List<JSONObject> files = new ArrayList<>();
            for (JSONObject file : store.list("ipcEventFile", "devId", request.get("devId"))) {
                if (file.getLongValue("prefix") == request.getLongValue("prefix")) files.add(file);
            }
            files.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
            return new JSONArray(new ArrayList<>(files));
        });
    }
}
