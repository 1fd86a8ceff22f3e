/*
 * The cloud stand-in's message center (com.calverex.smart.home.sdk.ThingHomeSdk.MessageManager):
 * the messages are rows of the table "message" (msgSrcId, msgTypeContent, msgContent, time in
 * seconds, hasNotRead ...), as the devices and homes that send them would leave them; and the home
 * of an alarm's device (com.calverex.smart.pushcenter).
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MessageApis {
    private MessageApis() {
    }

    static void register() {
        // The home of an alarm's device (the "device" row's homeId); "sharing" when the device was
        // shared with the user (its row's "shared").
        CloudServer.api("thing.m.device.group.get", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_EXIST", "no device " + request.get("devId"));
            JSONObject home = store.find("home", "homeId", device.get("homeId"));
            if (home == null) throw new CloudServer.CloudError("NOT_FOUND", "the device is in no home");
            return new JSONObject().fluentPut("id", home.get("homeId")).fluentPut("name", home.get("name"))
                    .fluentPut("sharing", device.getBooleanValue("shared"));
        });

        // Newest first, a page of "limit" rows from "offset".
        CloudServer.api("thing.m.msg.list", (store, request) -> {
            List<JSONObject> messages = new ArrayList<>(store.list("message", null, null));
            messages.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            int offset = Math.min(request.getIntValue("offset"), messages.size());
            int limit = request.containsKey("limit") ? request.getIntValue("limit") : messages.size();
            JSONArray page = new JSONArray();
            for (JSONObject message : messages.subList(offset, Math.min(messages.size(), offset + limit))) {
                page.add(new JSONObject(new java.util.LinkedHashMap<>(message)));
            }
            return page;
        });
        CloudServer.api("thing.m.msg.read", (store, request) -> {
            for (JSONObject message : messages(store, request)) message.put("hasNotRead", false);
            return true;
        });
        CloudServer.api("thing.m.msg.remove", (store, request) -> {
            for (JSONObject message : messages(store, request)) store.remove("message", "id", message.get("id"));
            return true;
        });

        // Do-not-disturb periods (rows of "dnd": startTime, endTime, loops, devIds as the client saved
        // it, open) and the devices they may silence: each home's devices (its deviceList and the
        // "device" rows of it). The list answers each period's devIds as the JSON array of its ids,
        // and its allDevIds as the save sent it.
        CloudServer.api("thing.m.push.dnd.list", (store, request) -> {
            JSONArray periods = new JSONArray();
            for (JSONObject row : store.list("dnd", null, null)) {
                JSONObject devices = JSON.parseObject(row.getString("devIds"));
                JSONArray ids = devices == null || devices.getJSONArray("devIds") == null ? new JSONArray() : devices.getJSONArray("devIds");
                periods.add(new JSONObject(new java.util.LinkedHashMap<>(row)).fluentPut("devIds", ids.toJSONString())
                        .fluentPut("allDevIds", devices == null ? null : devices.get("allDevIds")));
            }
            return periods;
        });
        CloudServer.api("thing.m.push.dnd.add", (store, request) ->
                store.add("dnd", dnd(request).fluentPut("open", true)).getLongValue("id"));
        CloudServer.api("thing.m.push.dnd.update", (store, request) -> {
            JSONObject row = store.find("dnd", "id", request.get("id"));
            if (row == null) throw new CloudServer.CloudError("NOT_FOUND", "no do-not-disturb period " + request.get("id"));
            row.putAll(dnd(request));
            return true;
        });
        CloudApis.remove("thing.m.push.dnd.remove", "dnd", "id");
        CloudServer.api("thing.m.push.dnd.device.list", (store, request) -> {
            JSONArray groups = new JSONArray();
            for (JSONObject home : store.list("home", null, null)) {
                JSONArray devices = new JSONArray();
                List<Object> listed = new ArrayList<>();
                List<JSONObject> rows = new ArrayList<>();
                if (home.getJSONArray("deviceList") != null) rows.addAll(home.getJSONArray("deviceList").toJavaList(JSONObject.class));
                rows.addAll(store.list("device", "homeId", home.get("homeId")));
                for (JSONObject device : rows) {
                    if (listed.contains(device.get("devId"))) continue;
                    listed.add(device.get("devId"));
                    devices.add(new JSONObject().fluentPut("devId", device.get("devId"))
                            .fluentPut("devName", device.get("name")).fluentPut("iconUrl", device.get("iconUrl")));
                }
                groups.add(new JSONObject().fluentPut("id", home.get("homeId")).fluentPut("name", home.get("name"))
                        .fluentPut("devices", devices));
            }
            return groups;
        });
    }

    /** A period's fields as the client sends them; a period needs its start and end. */
    private static JSONObject dnd(JSONObject request) throws CloudServer.CloudError {
        if (request.getString("startTime") == null || request.getString("endTime") == null) {
            throw new CloudServer.CloudError("PARAM_ILLEGAL", "a period needs its start and end");
        }
        JSONObject row = new JSONObject();
        for (String field : new String[]{"startTime", "endTime", "loops", "devIds"}) row.put(field, request.get(field));
        return row;
    }

    /** The rows of the request's ids; an id that names no message is an error. */
    private static List<JSONObject> messages(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONArray ids = request.getJSONArray("ids");
        if (ids == null || ids.isEmpty()) throw new CloudServer.CloudError("PARAM_ILLEGAL", "no message ids");
        List<JSONObject> found = new ArrayList<>();
        for (Object id : ids) {
            JSONObject message = store.find("message", "id", id);
            if (message == null) throw new CloudServer.CloudError("NOT_FOUND", "no message " + id);
            found.add(message);
        }
        return found;
    }
}
