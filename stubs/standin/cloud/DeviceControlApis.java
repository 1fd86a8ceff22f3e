/*
 * Part of the cloud stand-in: linked control of a home's devices. A device row names its
 * data points in "dpNames" (id -> name; "dpCodes" id -> code); its "attribute" bit 32 marks
 * multi-control support. "multiControl" rows are multi-control groups (homeId, name, enabled,
 * devices: devId and dpId; a data point is in one group at a time); "doubleControl" rows are a main
 * device's two-way links (homeId, mainDevId, slaves, relations: slave -> its dp id -> the main's).
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class DeviceControlApis {
    private DeviceControlApis() {
    }

    static void register() {
        CloudServer.api("thing.m.multi.control.device.list", (store, request) -> {
            JSONArray answer = new JSONArray();
            for (JSONObject device : GroupApis.devices(store, request.get("gid"))) {
                if ((device.getLongValue("attribute") & 0x100000000L) != 0) answer.add(link(device));
            }
            return answer;
        });
        CloudServer.api("thing.m.device.dp.i18n.list", (store, request) -> {
            JSONArray answer = new JSONArray();
            for (JSONObject dp : dps(device(store, request))) answer.add(new JSONObject().fluentPut("dpId", dp.get("dpId")).fluentPut("name", dp.get("dpName")));
            return answer;
        });
        CloudServer.api("thing.m.multi.control.dp.list", (store, request) ->
                new JSONObject().fluentPut("devId", request.get("devId")).fluentPut("dps", dps(device(store, request))));
        CloudServer.api("thing.m.multi.control.bound.info", (store, request) -> {
            JSONObject group = groupOf(store, request.getString("sourceDevId"), request.getIntValue("sourceDpId"));
            return new JSONObject().fluentPut("datapoints", dps(device(store, request))).fluentPut("mcGroupId", group == null ? 0 : group.get("id"));
        });
        CloudServer.api("thing.m.multi.control.group.get", (store, request) -> {
            JSONObject group = groupOf(store, request.getString("devId"), request.getIntValue("dpId"));
            if (group == null) return new JSONObject().fluentPut("mcGroupId", 0);
            return new JSONObject().fluentPut("mcGroupId", group.get("id")).fluentPut("name", group.get("name"))
                    .fluentPut("enabled", group.getBooleanValue("enabled")).fluentPut("groupDetail", group.get("devices"));
        });
        CloudServer.api("thing.m.multi.control.group.enable", (store, request) -> enable(store, request, true));
        CloudServer.api("thing.m.multi.control.group.disable", (store, request) -> enable(store, request, false));
        CloudServer.api("thing.m.multi.control.ble1.pids", (store, request) -> new JSONArray());
        CloudServer.api("thing.m.multi.control.sync.update", (store, request) -> true);
        CloudServer.api("thing.m.multi.control.group.update", (store, request) -> {
            JSONObject expr = JSON.parseObject(request.getString("groupExpr"));
            JSONArray devices = new JSONArray();
            for (Object param : expr.getJSONArray("deviceDpParams")) {
                JSONObject dp = (JSONObject) param;
                JSONObject other = groupOf(store, dp.getString("devId"), dp.getIntValue("dpId"));
                if (other != null && other.getLongValue("id") != expr.getLongValue("mcGroupId")) {
                    throw new CloudServer.CloudError("DP_IN_OTHER_GROUP", "The switch is linked in another group");
                }
                devices.add(new JSONObject().fluentPut("devId", dp.get("devId")).fluentPut("dpId", dp.get("dpId")));
            }
            if (devices.size() < 2) throw new CloudServer.CloudError("GROUP_TOO_SMALL", "Link at least two switches");
            JSONObject group = expr.getLongValue("mcGroupId") == 0
                    ? store.add("multiControl", new JSONObject().fluentPut("homeId", request.get("gid")).fluentPut("enabled", true))
                    : found(store.find("multiControl", "id", expr.get("mcGroupId")));
            group.put("name", expr.get("name"));
            group.put("devices", devices);
            return new JSONObject().fluentPut("id", group.get("id")).fluentPut("name", group.get("name"));
        });

        CloudServer.api("thing.m.double.control.enable.list", (store, request) -> {
            JSONObject links = store.find("doubleControl", "mainDevId", request.get("devId"));
            JSONArray answer = new JSONArray();
            for (JSONObject device : GroupApis.devices(store, request.get("gid"))) {
                if (Objects.equals(device.get("devId"), request.get("devId")) || linked(store, device.getString("devId"))) continue;
                if (links == null || !links.getJSONArray("slaves").contains(device.get("devId"))) answer.add(link(device));
            }
            return answer;
        });
        CloudServer.api("thing.m.double.control.linked.list", (store, request) -> {
            JSONObject links = store.find("doubleControl", "mainDevId", request.get("devId"));
            JSONArray answer = new JSONArray();
            if (links == null) return answer;
            for (Object slave : links.getJSONArray("slaves")) answer.add(link(store.find("device", "devId", slave)));
            return answer;
        });
        CloudServer.api("thing.m.double.control.link", (store, request) -> {
            JSONObject links = store.find("doubleControl", "mainDevId", request.get("devId"));
            if (links == null) {
                links = store.add("doubleControl", new JSONObject().fluentPut("homeId", request.get("gid")).fluentPut("mainDevId", request.get("devId"))
                        .fluentPut("relations", new JSONObject()));
            }
            links.put("slaves", request.getJSONArray("linkDevIds"));
            return true;
        });
        CloudServer.api("thing.m.double.control.delete", (store, request) -> {
            for (JSONObject links : store.list("doubleControl", null, null)) {
                links.getJSONArray("slaves").removeAll(List.of(request.getString("devIds").split(",")));
            }
            return true;
        });
        CloudServer.api("thing.m.double.control.dp.relation.get", (store, request) -> {
            JSONObject links = found(store.find("doubleControl", "mainDevId", request.get("mainDevId")));
            return new JSONObject().fluentPut("relations", links.getJSONObject("relations").get(request.getString("linkedDevId")));
        });
        CloudServer.api("thing.m.double.control.dp.relation.update", (store, request) -> {
            JSONObject links = found(store.find("doubleControl", "mainDevId", request.get("mainDevId")));
            links.getJSONObject("relations").put(request.getString("linkedDevId"), JSON.parseObject(request.getString("dpJson")));
            return true;
        });
    }

    private static JSONObject device(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject device = store.find("device", "devId", request.get("devId"));
        if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "The device no longer exists");
        return device;
    }

    private static JSONObject found(JSONObject row) throws CloudServer.CloudError {
        if (row == null) throw new CloudServer.CloudError("NOT_FOUND", "It no longer exists");
        return row;
    }

    private static JSONObject link(JSONObject device) {
        return new JSONObject().fluentPut("devId", device.get("devId")).fluentPut("name", device.get("name"));
    }

    /** The device's data points: id, name and code. */
    private static List<JSONObject> dps(JSONObject device) {
        List<JSONObject> dps = new ArrayList<>();
        JSONObject names = device.getJSONObject("dpNames");
        JSONObject codes = device.getJSONObject("dpCodes");
        if (names == null) return dps;
        for (String id : names.keySet()) {
            dps.add(new JSONObject().fluentPut("dpId", Integer.parseInt(id)).fluentPut("dpName", names.get(id))
                    .fluentPut("dpCode", codes == null ? null : codes.get(id)));
        }
        return dps;
    }

    /** The multi-control group that holds the device's data point, if one does. */
    private static JSONObject groupOf(CloudStore store, String devId, int dpId) {
        for (JSONObject group : store.list("multiControl", null, null)) {
            for (Object member : group.getJSONArray("devices")) {
                JSONObject dp = (JSONObject) member;
                if (Objects.equals(dp.getString("devId"), devId) && dp.getIntValue("dpId") == dpId) return group;
            }
        }
        return null;
    }

    private static boolean linked(CloudStore store, String devId) {
        for (JSONObject links : store.list("doubleControl", null, null)) {
            if (Objects.equals(links.get("mainDevId"), devId)) return true;
        }
        return false;
    }

    private static String enable(CloudStore store, JSONObject request, boolean enabled) throws CloudServer.CloudError {
        found(store.find("multiControl", "id", request.get("mcGroupId"))).put("enabled", enabled);
        return "true";
    }
}
