/*
 * Part of the cloud stand-in: the device share links of the Flutter shell's sharing. A
 * link is a "shareLink" row (code, devId, ownerName: the sharer's userName); its scan answers the
 * share (relationId: the row's id, the device's name, the sharer's nickName). Accepting it puts the
 * device, as shared (isShare), into the receiver's home (spaceId) and keeps a "deviceShare" row
 * (devId, ownerName, homeId, receiver uid) as the device detail's share source reads it. A
 * "deviceShare" row's id is its member id: the share detail page changes its validity (shareMode,
 * endTime) and removes it. Sharing with an account (its "user" row; one of another countryCode
 * is refused) adds a "deviceShare" row per device or group, in the sharer's home (homeId); a share
 * with an ownerName is one the user received. The Matter device stand-in keeps the apps (fabrics) a Matter device is
 * shared with as "matterFabric" rows (devId, fabricIndex, label); removing one takes its row out.
 * Its commissioning window (the code another Matter app adds it with) is a "matterWindow" row
 * (devId, setupCode, expireTime): open for 15 minutes, kept until it ends unless a new one is asked
 * for, and refused while the device has MATTER_FABRIC_LIMIT apps. A share link made for a device
 * is a "shareLink" row too (its code, devId, shareCount, shareSource); a device can be shared with
 * DEVICE_SHARE_LIMIT accounts, and its count is how many more it can take.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceShareApis {
    /** The accounts a device can be shared with at most. */
    static final int DEVICE_SHARE_LIMIT = 20;
    /** The apps a Matter device can be shared with at most. */
    static final int MATTER_FABRIC_LIMIT = 5;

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
        CloudServer.api("thing.m.device.share.add", (store, request) -> {
            JSONObject user = receiver(store, request);
            JSONArray devIds = request.getJSONArray("devIds");
            if (devIds == null || devIds.isEmpty()) throw new CloudServer.CloudError("PARAM_ERROR", "no device to share");
            JSONObject share = null;
            for (Object devId : devIds) share = shareWith(store, user, request).fluentPut("devId", devId);
            return share;
        });
        CloudServer.api("thing.m.group.share.add", (store, request) -> {
            shareWith(store, receiver(store, request), request).put("groupId", request.get("groupId"));
            return true;
        });
        CloudServer.api("thing.m.device.share.user.list", (store, request) -> {
            List<JSONObject> users = store.list("deviceShare", "devId", request.get("resId"));
            return new JSONObject().fluentPut("total", users.size()).fluentPut("list", users);
        });
        CloudServer.api("thing.m.device.share.sharer.list", (store, request) -> accounts(store, "userName", share ->
                share.get("ownerName") == null && String.valueOf(share.get("homeId")).equals(String.valueOf(request.get("relationId")))));
        CloudServer.api("thing.m.device.share.received.list", (store, request) ->
                accounts(store, "ownerName", share -> share.get("ownerName") != null));
        CloudServer.api("thing.m.device.share.disable", (store, request) -> {
            JSONObject share = store.find("deviceShare", "id", request.get("memberId"));
            if (share == null || !String.valueOf(share.get("devId")).equals(String.valueOf(request.get("devId")))) {
                throw new CloudServer.CloudError("NOT_FOUND", "no such share");
            }
            return store.remove("deviceShare", "id", share.get("id"));
        });
        CloudServer.api("thing.m.device.share.user.remove", (store, request) -> removeAll(store, request, "userName"));
        CloudServer.api("thing.m.device.share.received.remove", (store, request) -> removeAll(store, request, "ownerName"));
        CloudServer.api("thing.m.matter.fabric.list", (store, request) -> store.list("matterFabric", "devId", request.get("devId")));
        CloudServer.api("thing.m.matter.fabric.remove", (store, request) -> {
            for (JSONObject fabric : store.list("matterFabric", "devId", request.get("devId"))) {
                if (String.valueOf(fabric.get("fabricIndex")).equals(String.valueOf(request.get("fabricIndex")))) {
                    store.remove("matterFabric", "id", fabric.get("id"));
                    return fabric.get("fabricIndex");
                }
            }
            throw new CloudServer.CloudError("FABRIC_NOT_FOUND", "The app no longer controls this device");
        });
        CloudServer.api("thing.m.matter.commission.window.open", (store, request) -> {
            Object devId = request.get("devId");
            if (store.list("matterFabric", "devId", devId).size() >= MATTER_FABRIC_LIMIT) {
                throw new CloudServer.CloudError("MATTER_FABRIC_OVER_LIMIT", "The device is shared with too many apps");
            }
            long now = System.currentTimeMillis();
            JSONObject window = store.find("matterWindow", "devId", devId);
            if (window == null || Boolean.parseBoolean(String.valueOf(request.get("reopen"))) || window.getLongValue("expireTime") <= now) {
                store.remove("matterWindow", "devId", devId);
                String code = String.format("%011d", (long) (Math.random() * 1e11));
                window = store.add("matterWindow", new JSONObject().fluentPut("devId", devId).fluentPut("setupCode", code)
                        .fluentPut("expireTime", now + 15 * 60_000L));
            }
            return new JSONObject().fluentPut("setupCode", window.get("setupCode")).fluentPut("qrCode", "MT:" + window.get("setupCode"))
                    .fluentPut("timeout", (window.getLongValue("expireTime") - now) / 1000);
        });
        CloudServer.api("thing.m.device.share.count", (store, request) ->
                (long) Math.max(0, DEVICE_SHARE_LIMIT - store.list("deviceShare", "devId", request.get("resId")).size()));
        CloudServer.api("thing.m.device.share.link.create", (store, request) -> {
            String code = Long.toString((long) (Math.random() * 2_000_000_000_000L), 36).toUpperCase();
            store.add("shareLink", new JSONObject().fluentPut("code", code).fluentPut("devId", request.get("resId"))
                    .fluentPut("shareCount", request.get("shareCount")).fluentPut("shareSource", request.get("shareSource")));
            return new JSONObject().fluentPut("code", code)
                    .fluentPut("shareContent", "Add the device shared with you with the code " + code);
        });
        CloudServer.api("thing.m.device.share.contact.delete", (store, request) -> {
            if (!store.remove("deviceShare", "id", request.get("hideUserId"))) throw new CloudServer.CloudError("NOT_FOUND", "no such share");
            return true;
        });
    }

    /** The registered account a share goes to; one of another region (countryCode) is refused. */
    private static JSONObject receiver(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject user = store.find("user", "userName", request.get("userAccount"));
        if (user == null) throw new CloudServer.CloudError("USER_NOT_EXIST", "The account is not registered");
        Object region = user.get("countryCode");
        if (region != null && !String.valueOf(region).equals(String.valueOf(request.get("countryCode")))) {
            throw new CloudServer.CloudError("USER_DIFFIENT_COUNTRY_URL", "The account is in another region");
        }
        return user;
    }

    private static JSONObject shareWith(CloudStore store, JSONObject user, JSONObject request) {
        JSONObject share = store.add("deviceShare", new JSONObject().fluentPut("homeId", request.get("relationId"))
                .fluentPut("userName", user.get("userName")).fluentPut("remarkName", user.getOrDefault("nickName", user.get("userName")))
                .fluentPut("iconUrl", user.get("headPic")).fluentPut("shareMode", 0));
        return share.fluentPut("memeberId", share.get("id"));
    }

    /** The accounts (by field) of the shares that pass, once each, with the first share's id as member id. */
    private static JSONArray accounts(CloudStore store, String field, java.util.function.Predicate<JSONObject> which) {
        Map<Object, JSONObject> accounts = new LinkedHashMap<>();
        for (JSONObject share : store.list("deviceShare", null, null)) {
            if (which.test(share) && !accounts.containsKey(share.get(field))) {
                accounts.put(share.get(field), new JSONObject().fluentPut("memeberId", share.get("id"))
                        .fluentPut("userName", share.get(field)).fluentPut("remarkName", share.get("remarkName")));
            }
        }
        return new JSONArray(new ArrayList<>(accounts.values()));
    }

    /** Removes every share of the account (by field) of the member's share. */
    private static boolean removeAll(CloudStore store, JSONObject request, String field) throws CloudServer.CloudError {
        JSONObject member = store.find("deviceShare", "id", request.get("memberId"));
        if (member == null) throw new CloudServer.CloudError("NOT_FOUND", "no such share");
        for (JSONObject share : store.list("deviceShare", field, member.get(field))) store.remove("deviceShare", "id", share.get("id"));
        return true;
    }
}
