/*
 * The cloud stand-in's cloud disk of a camera (com.calverex.smart.ipc.camera.clouddisk): a device's
 * disk is its row of "cloudDisk" (devId; ServedStatus "activated" or "nonactivated", ServedName,
 * ServedEnd in ms; capacity and usedCapacity in MB; deviceCount, the devices that may record to it;
 * nodes, each device's nodeId, nodeName and openStatus). The stand-in sells nothing, so with no row
 * a device has no disk ("non-existent"). A device switched on past deviceCount is refused with the
 * error code DEVICE_OVERRUN. The cloud services' web domain ("ipc") is this stand-in's address.
 * The face recognition service of a device (type "ai_face") is its row of "faceService" (devId;
 * servedStatus "running" or "expire", commodityName, gmtServedEnd in ms), none without one.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CameraCloudDiskApis {
    private CameraCloudDiskApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.serve.status.get", (store, request) -> {
            if ("ai_face".equals(request.getString("type"))) {
                JSONObject face = store.find("faceService", "devId", request.get("devId"));
                return face != null ? face : new JSONObject().fluentPut("servedStatus", "non-existent");
            }
            JSONObject disk = store.find("cloudDisk", "devId", request.get("devId"));
            return disk != null ? disk : new JSONObject().fluentPut("ServedStatus", "non-existent");
        });
        CloudServer.api("thing.m.cloud.disk.capacity.get", (store, request) -> {
            JSONObject disk = disk(store, request);
            return new JSONObject().fluentPut("serviceName", disk.get("ServedName")).fluentPut("expireData", disk.get("ServedEnd"))
                    .fluentPut("capacity", disk.getString("capacity")).fluentPut("usedCapacity", disk.getString("usedCapacity"));
        });
        CloudServer.api("thing.m.cloud.disk.property.get", (store, request) -> {
            JSONObject disk = disk(store, request);
            return new JSONObject().fluentPut("usedDeviceCount", open(disk)).fluentPut("deviceCount", disk.getIntValue("deviceCount"))
                    .fluentPut("propertyList", disk.getJSONArray("nodes"));
        });
        CloudServer.api("thing.m.cloud.disk.status.set", (store, request) -> {
            JSONObject disk = disk(store, request);
            boolean on = request.getBooleanValue("openStatus");
            for (Object item : disk.getJSONArray("nodes")) {
                JSONObject node = (JSONObject) item;
                if (!node.getString("nodeId").equals(request.getString("nodeId"))) continue;
                if (on && !node.getBooleanValue("openStatus") && open(disk) >= disk.getIntValue("deviceCount")) {
                    return new JSONObject().fluentPut("errorCode", "DEVICE_OVERRUN");
                }
                node.put("openStatus", on);
                return new JSONObject();
            }
            throw new CloudServer.CloudError("NOT_FOUND", "no device " + request.get("nodeId") + " on this disk");
        });
        CloudServer.api("thing.ia.app.domain.query", (store, request) -> new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("key", "ipc").fluentPut("appDomain", CloudServer.url().replaceFirst("^https?://", ""))));
    }

    private static JSONObject disk(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject disk = store.find("cloudDisk", "devId", request.get("devId"));
        if (disk == null) throw new CloudServer.CloudError("NOT_FOUND", "no cloud disk for " + request.get("devId"));
        return disk;
    }

    private static int open(JSONObject disk) {
        int open = 0;
        for (Object node : disk.getJSONArray("nodes")) {
            if (((JSONObject) node).getBooleanValue("openStatus")) open++;
        }
        return open;
    }
}
