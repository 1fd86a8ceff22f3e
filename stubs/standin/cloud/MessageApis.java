/*
 * The cloud stand-in's message center (com.calverex.smart.home.sdk.ThingHomeSdk.MessageManager):
 * the messages are rows of the table "message" (msgSrcId, msgTypeContent, msgContent, time in
 * seconds, hasNotRead ...), as the devices and homes that send them would leave them; and the home
 * of an alarm's device (com.calverex.smart.pushcenter).
 */
package standin.cloud;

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
