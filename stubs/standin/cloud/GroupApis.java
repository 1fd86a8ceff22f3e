/*
 * Part of the cloud stand-in: a home's groups of devices, "group" rows (homeId, name,
 * productId, devIds, meshId, localId, groupType, standard). The devices that can join a group are
 * the home's devices of its product (of its mesh or gateway, when one is given), its members
 * checked; a new group gets the next free local id of its mesh (from 8001, hex).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class GroupApis {
    private GroupApis() {
    }

    static void register() {
        CloudServer.Handler list = (store, request) -> {
            JSONObject group = store.find("group", "id", request.get("groupId"));
            List<Object> members = group == null ? new ArrayList<>() : group.getJSONArray("devIds");
            JSONArray answer = new JSONArray();
            for (JSONObject device : devices(store, request.get("gid"))) {
                if (!empty(request.getString("productId")) && !request.getString("productId").equals(device.getString("productId"))) continue;
                if (!empty(request.getString("meshId")) && !request.getString("meshId").equals(device.getString("meshId"))) continue;
                JSONObject gateway = store.find("device", "devId", device.get("parentDevId"));
                answer.add(new JSONObject().fluentPut("devId", device.get("devId")).fluentPut("productId", device.get("productId"))
                        .fluentPut("checked", members.contains(device.get("devId"))).fluentPut("devOnline", device.getBooleanValue("isOnline"))
                        .fluentPut("gwOnline", gateway == null || gateway.getBooleanValue("isOnline")));
            }
            return answer;
        };
        CloudServer.api("tuya.m.group.device.list", list);
        CloudServer.api("tuya.m.device.group.standard.dev.list", list);
        CloudServer.api("tuya.m.group.add", (store, request) -> add(store, request, false));
        CloudServer.api("tuya.m.device.group.standard.add", (store, request) -> add(store, request, true));
        CloudServer.Handler update = (store, request) -> {
            JSONObject group = store.find("group", "id", request.get("groupId"));
            if (group == null) throw new CloudServer.CloudError("GROUP_NOT_EXIST", "The group no longer exists");
            group.put("devIds", request.getJSONArray("devIds"));
            return group;
        };
        CloudServer.api("tuya.m.group.device.update", update);
        CloudServer.api("tuya.m.device.group.standard.dev.update", update);
    }

    private static JSONObject add(CloudStore store, JSONObject request, boolean standard) throws CloudServer.CloudError {
        if (empty(request.getString("name"))) throw new CloudServer.CloudError("GROUP_NAME_EMPTY", "The group needs a name");
        String meshId = request.getString("meshId");
        String localId = request.getString("localId");
        if (empty(localId)) {
            int next = 0x8001;
            for (JSONObject group : store.list("group", "homeId", request.get("gid"))) {
                if (Objects.equals(meshId, group.getString("meshId")) && !empty(group.getString("localId"))) {
                    next = Math.max(next, Integer.parseInt(group.getString("localId"), 16) + 1);
                }
            }
            localId = Integer.toHexString(next);
        }
        JSONArray devIds = request.getJSONArray("devIds");
        return store.add("group", new JSONObject().fluentPut("homeId", request.get("gid")).fluentPut("name", request.get("name"))
                .fluentPut("productId", request.get("productId")).fluentPut("meshId", meshId).fluentPut("localId", localId)
                .fluentPut("devIds", devIds == null ? new JSONArray() : devIds).fluentPut("standard", standard)
                .fluentPut("groupType", request.containsKey("groupType") ? request.get("groupType") : empty(meshId) ? 0 : 2));
    }

    /** The home's devices: those its row lists and the "device" rows of the home. */
    static List<JSONObject> devices(CloudStore store, Object homeId) {
        List<JSONObject> devices = new ArrayList<>();
        JSONObject home = store.find("home", "homeId", homeId);
        if (home != null && home.getJSONArray("deviceList") != null) devices.addAll(home.getJSONArray("deviceList").toJavaList(JSONObject.class));
        for (JSONObject device : store.list("device", "homeId", homeId)) {
            if (devices.stream().noneMatch(listed -> Objects.equals(listed.get("devId"), device.get("devId")))) devices.add(device);
        }
        return devices;
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }
}
