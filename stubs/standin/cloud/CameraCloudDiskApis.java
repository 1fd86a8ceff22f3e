/*
 * The cloud stand-in's cloud disk of a camera (com.calverex.smart.ipc.camera.clouddisk): a device's
 * disk is its row of "cloudDisk" (devId; ServedStatus "activated" or "nonactivated", ServedName,
 * ServedEnd in ms; capacity and usedCapacity in MB; deviceCount, the devices that may record to it;
 * nodes, each device's nodeId, nodeName and openStatus). The stand-in sells nothing, so with no row
 * a device has no disk ("non-existent"). A device switched on past deviceCount is refused with the
 * error code DEVICE_OVERRUN. The cloud services' web domain ("ipc") is this stand-in's address.
 * The face recognition service of a device (type "ai_face") is its row of "faceService" (devId;
 * servedStatus "running" or "expire", commodityName, gmtServedEnd in ms), none without one; its bird
 * identification service (type "bird_identify") likewise its row of "birdService".
 * A home's known faces are rows of "aiFace" (id, homeId, name) and their captures rows of "aiFaceRecord"
 * (id, faceId, homeId, path, facePath, devName, createTime in s), listed newest first; deleting a face
 * deletes its captures. A face caught that no one has settled has "status" 0 (with its capture's path,
 * facePath, encryption, devName, createTime): agreed it becomes known (1), refused it is deleted. Merged
 * faces become the first: the others' captures move to it and they are deleted.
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
            if ("bird_identify".equals(request.getString("type"))) {
                JSONObject bird = store.find("birdService", "devId", request.get("devId"));
                return bird != null ? bird : new JSONObject().fluentPut("servedStatus", "non-existent");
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
        CloudServer.api("thing.m.ipc.ai.face.record.list", (store, request) -> {
            java.util.List<JSONObject> records = store.list("aiFaceRecord", "faceId", request.get("faceId"));
            records.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            int from = Math.min(request.getIntValue("offset"), records.size());
            int to = Math.min(from + request.getIntValue("limit"), records.size());
            return new JSONObject().fluentPut("datas", new JSONArray(new java.util.ArrayList<>(records.subList(from, to))));
        });
        CloudServer.api("thing.m.ipc.ai.face.record.delete", (store, request) -> {
            for (String id : request.getString("ids").split(",")) store.remove("aiFaceRecord", "id", id);
            return true;
        });
        CloudServer.api("thing.m.ipc.ai.face.rename", (store, request) -> {
            JSONObject face = store.find("aiFace", "id", request.get("faceId"));
            if (face == null) throw new CloudServer.CloudError("NOT_FOUND", "no face " + request.get("faceId"));
            face.put("name", request.getString("name"));
            return true;
        });
        CloudServer.api("thing.m.ipc.ai.face.delete", (store, request) -> {
            for (String id : request.getString("faceIds").split(",")) {
                store.remove("aiFace", "id", id);
                store.remove("aiFaceRecord", "faceId", id);
            }
            return true;
        });
        CloudServer.api("thing.m.ipc.ai.face.unconfirmed.list", (store, request) ->
                new JSONObject().fluentPut("datas", new JSONArray(new java.util.ArrayList<>(store.list("aiFace", "status", 0)))));
        CloudServer.api("thing.m.ipc.ai.face.confirm", (store, request) -> {
            JSONObject face = store.find("aiFace", "id", request.get("faceId"));
            if (face == null) throw new CloudServer.CloudError("NOT_FOUND", "no face " + request.get("faceId"));
            if (request.getBooleanValue("agree")) face.put("status", 1);
            else store.remove("aiFace", "id", request.get("faceId"));
            return true;
        });
        CloudServer.api("thing.m.ipc.ai.face.unconfirmed.count", (store, request) ->
                new JSONObject().fluentPut("count", store.list("aiFace", "status", 0).size()));
        CloudServer.api("thing.m.ipc.ai.face.list", (store, request) -> {
            JSONArray known = new JSONArray();
            for (JSONObject face : store.list("aiFace", null, null)) if (face.getIntValue("status") != 0) known.add(face);
            return known;
        });
        CloudServer.api("thing.m.ipc.ai.face.merge", (store, request) -> {
            String[] ids = request.getString("faceIds").split(",");
            for (int i = 1; i < ids.length; i++) {
                for (JSONObject record : store.list("aiFaceRecord", "faceId", ids[i])) record.put("faceId", Long.parseLong(ids[0]));
                store.remove("aiFace", "id", ids[i]);
            }
            return true;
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
