/*
 * Part of the cloud stand-in: a device or group put into a room of its home. The room's
 * row lists them (deviceList: devId and name; groupList: id); a device or group is in one room of
 * a home at a time. An unknown room, or taking out what the room does not hold, is an error.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DevicePositionApis {
    private DevicePositionApis() {
    }

    static void register() {
        CloudServer.api("thing.m.room.relation.add", (store, request) -> {
            JSONObject room = room(store, request);
            String list = request.containsKey("devId") ? "deviceList" : "groupList";
            for (JSONObject other : store.list("room", "homeId", room.get("homeId"))) take(other, list, request);
            JSONObject device = store.find("device", "devId", request.get("devId"));
            entries(room, list).add(request.containsKey("devId")
                    ? new JSONObject().fluentPut("devId", request.get("devId")).fluentPut("name", device == null ? null : device.get("name"))
                    : new JSONObject().fluentPut("id", request.get("groupId")));
            return true;
        });
        CloudServer.api("thing.m.room.relation.remove", (store, request) -> {
            if (!take(room(store, request), request.containsKey("devId") ? "deviceList" : "groupList", request)) {
                throw new CloudServer.CloudError("NOT_IN_ROOM", "It is not in this room");
            }
            return true;
        });
    }

    private static JSONObject room(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject room = store.find("room", "roomId", request.get("roomId"));
        if (room == null) throw new CloudServer.CloudError("ROOM_NOT_FOUND", "The room no longer exists");
        return room;
    }

    private static JSONArray entries(JSONObject room, String list) {
        JSONArray entries = room.getJSONArray(list);
        if (entries == null) room.put(list, entries = new JSONArray());
        return entries;
    }

    /** Takes the request's device or group out of the room's list; false when it held none. */
    private static boolean take(JSONObject room, String list, JSONObject request) {
        String id = String.valueOf(request.containsKey("devId") ? request.get("devId") : request.get("groupId"));
        return entries(room, list).removeIf(entry -> id.equals(String.valueOf(((JSONObject) entry).get(list.equals("deviceList") ? "devId" : "id"))));
    }
}
