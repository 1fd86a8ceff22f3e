/*
 * Part of the cloud stand-in: the device share links of the Flutter shell's sharing (issue 21). A
 * link is a "shareLink" row (code, devId, ownerName: the sharer's userName); its scan answers the
 * share (relationId: the row's id, the device's name, the sharer's nickName). Accepting it puts the
 * device, as shared (isShare), into the receiver's home (spaceId) and keeps a "deviceShare" row
 * (devId, ownerName, homeId, receiver uid) as the device detail's share source reads it. A
 * "deviceShare" row's id is its member id: the share detail page changes its validity (shareMode,
 * endTime) and removes it.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DeviceShareApis {
    private DeviceShareApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.share.scan.parse", (store, request) -> {
            JSONObject link = store.find("shareLink", "code", request.get("code"));
            if (link == null) throw new CloudServer.CloudError("SHARE_LINK_INVALID", "The share link is invalid or has expired");
            JSONObject device = store.find("device", "devId", link.get("devId"));
            JSONObject owner = store.find("user", "userName", link.get("ownerName"));
            return new JSONObject().fluentPut("relationId", link.get("id")).fluentPut("resId", link.get("devId"))
                    .fluentPut("resType", 1).fluentPut("resName", device == null ? null : device.get("name"))
                    .fluentPut("resIcon", device == null ? null : device.get("iconUrl"))
                    .fluentPut("nickName", owner == null ? link.get("ownerName") : owner.getOrDefault("nickName", owner.get("userName")));
        });
        CloudServer.api("thing.m.device.share.accept", (store, request) -> {
            JSONObject link = store.find("shareLink", "id", request.get("relationId"));
            if (link == null) throw new CloudServer.CloudError("SHARE_LINK_INVALID", "The share link is invalid or has expired");
            JSONObject home = store.find("home", "id", request.get("spaceId"));
            if (home == null) throw new CloudServer.CloudError("HOME_NOT_FOUND", "no home " + request.get("spaceId"));
            JSONObject device = store.find("device", "devId", link.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + link.get("devId"));
            JSONArray devices = home.getJSONArray("deviceList");
            if (devices == null) home.put("deviceList", devices = new JSONArray());
            for (Object row : devices) {
                if (device.get("devId").equals(((JSONObject) row).get("devId"))) {
                    throw new CloudServer.CloudError("DEVICE_ALREADY_ADDED", "The device is already in this home");
                }
            }
            JSONObject shared = new JSONObject(new java.util.LinkedHashMap<>(device));
            shared.put("isShare", true);
            shared.put("homeId", home.get("id"));
            devices.add(shared);
            store.add("deviceShare", new JSONObject().fluentPut("devId", link.get("devId")).fluentPut("ownerName", link.get("ownerName"))
                    .fluentPut("homeId", home.get("id")).fluentPut("shareUid", request.get("shareUid")));
            return true;
        });
        CloudServer.api("thing.m.device.share.deadline.update", (store, request) -> {
            JSONObject share = store.find("deviceShare", "id", request.get("relationId"));
            if (share == null) throw new CloudServer.CloudError("NOT_FOUND", "no such share");
            share.put("shareMode", request.get("shareMode"));
            share.put("endTime", request.get("shareEndTime"));
            return true;
        });
        CloudServer.api("thing.m.device.share.contact.delete", (store, request) -> {
            if (!store.remove("deviceShare", "id", request.get("hideUserId"))) throw new CloudServer.CloudError("NOT_FOUND", "no such share");
            return true;
        });
    }
}
