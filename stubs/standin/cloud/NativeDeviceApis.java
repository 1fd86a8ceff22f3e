/*
 * Part of the cloud stand-in: the native app's device sharing. A device is shared with
 * an account of the "user" table (AccountApis) by a "deviceShare" row per device; a device group
 * (SocketBusiness) by a "groupShare" row per account. Each row's id is its member (relation) id.
 * It also answers the name and icon of a device being paired (the NFC bind's scan list), a
 * product's pairing guide (the NFC help screen) and the NFC service's bind check of a tag: an
 * "nfcTag" row (virtualId, pid), bound to a device once it names its deviceUuid. A share row keeps
 * its sharer (ownerName, the account the SDK stand-in sends): the receiver's list has one entry per
 * sharer (its user row's id is the member id), with the receiver's remark name for it (ownerRemark).
 * It also keeps the order of a home's devices (homeDisplayOrder, the first the highest), dismisses
 * groups and lists a home's rooms. A BLE device handed a Wi-Fi network (the panel's cloud
 * connection) reports over Wi-Fi from then on: its row's meta wifiEnable turns true.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class NativeDeviceApis {
    private NativeDeviceApis() {
    }

    static void register() {
        CloudServer.api("tuya.m.device.wifi.enable", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("devId"));
            if (Boolean.FALSE.equals(device.getBoolean("isOnline"))) throw new CloudServer.CloudError("DEVICE_OFFLINE", "the device is offline");
            JSONObject meta = device.getJSONObject("meta");
            if (meta == null) device.put("meta", meta = new JSONObject());
            meta.put("wifiEnable", true);
            return device;
        });
        CloudServer.api("tuya.m.device.share.add", (store, request) -> {
            JSONObject user = account(store, request.getString("userAccount"));
            JSONArray devIds = request.getJSONArray("devIds");
            if (devIds == null || devIds.isEmpty()) throw new CloudServer.CloudError("PARAM_ERROR", "no device to share");
            JSONObject share = null;
            for (Object devId : devIds) {
                share = store.add("deviceShare", new JSONObject().fluentPut("devId", devId)
                        .fluentPut("homeId", request.get("homeId")).fluentPut("userName", user.get("userName"))
                        .fluentPut("mobile", user.get("userName")).fluentPut("remarkName", user.getOrDefault("nickName", user.get("userName")))
                        .fluentPut("iconUrl", user.get("headPic")).fluentPut("ownerName", request.get("account")));
                share.put("memeberId", share.get("id"));
            }
            return share;
        });
        CloudServer.api("tuya.m.device.share.user.list", (store, request) -> store.list("deviceShare", "devId", request.get("devId")));
        CloudServer.api("tuya.m.device.share.remove", (store, request) -> {
            JSONObject share = store.find("deviceShare", "memeberId", request.get("memberId"));
            if (share == null || !String.valueOf(share.get("devId")).equals(String.valueOf(request.get("devId")))) {
                throw new CloudServer.CloudError("NOT_FOUND", "no such share");
            }
            return store.remove("deviceShare", "memeberId", request.get("memberId"));
        });

        // The shares the user (account) has received, by sharer
        CloudServer.api("tuya.m.device.share.received.list", (store, request) -> {
            java.util.Map<Object, JSONObject> sharers = new java.util.LinkedHashMap<>();
            for (JSONObject share : store.list("deviceShare", "userName", request.get("account"))) {
                JSONObject owner = store.find("user", "userName", share.get("ownerName"));
                if (owner == null || sharers.containsKey(owner.get("id"))) continue;
                sharers.put(owner.get("id"), new JSONObject().fluentPut("memeberId", owner.get("id"))
                        .fluentPut("userName", owner.get("userName")).fluentPut("mobile", owner.get("userName"))
                        .fluentPut("iconUrl", owner.get("headPic")).fluentPut("remarkName", remark(share, owner)));
            }
            return new JSONArray(new java.util.ArrayList<>(sharers.values()));
        });
        CloudServer.api("tuya.m.device.share.received.info", (store, request) -> {
            JSONObject owner = sharer(store, request.get("memberId"));
            JSONArray devices = new JSONArray();
            Object remark = null;
            for (JSONObject share : received(store, request.get("account"), owner)) {
                JSONObject device = store.find("device", "devId", share.get("devId"));
                devices.add(new JSONObject().fluentPut("devId", share.get("devId"))
                        .fluentPut("deviceName", device == null ? share.get("devId") : device.get("name"))
                        .fluentPut("iconUrl", device == null ? null : device.get("iconUrl")));
                remark = remark(share, owner);
            }
            return new JSONObject().fluentPut("mobile", owner.get("userName")).fluentPut("remarkName", remark).fluentPut("devices", devices);
        });
        CloudServer.api("tuya.m.device.share.received.remove", (store, request) -> {
            java.util.List<JSONObject> shares = request.containsKey("memberId")
                    ? received(store, request.get("account"), sharer(store, request.get("memberId")))
                    : store.list("deviceShare", "userName", request.get("account"));
            boolean removed = false;
            for (JSONObject share : shares) {
                if (request.containsKey("devId") && !String.valueOf(request.get("devId")).equals(String.valueOf(share.get("devId")))) continue;
                removed |= store.remove("deviceShare", "id", share.get("id"));
            }
            if (!removed) throw new CloudServer.CloudError("NOT_FOUND", "no such share");
            return true;
        });
        CloudServer.api("tuya.m.sharing.sharer.name.update", (store, request) -> {
            JSONObject owner = sharer(store, request.get("relationId"));
            for (JSONObject share : store.list("deviceShare", "ownerName", owner.get("userName"))) share.put("ownerRemark", request.get("name"));
            return true;
        });

        // A home's order of devices and groups (the first gets the highest homeDisplayOrder), its groups and rooms
        CloudServer.api("tuya.m.device.sort", (store, request) -> {
            JSONArray order = request.getJSONArray("sort");
            for (int i = 0; i < order.size(); i++) {
                JSONObject place = order.getJSONObject(i);
                JSONObject row = place.getIntValue("bizType") == 2 ? store.find("group", "id", place.get("bizId"))
                        : store.find("device", "devId", place.get("bizId"));
                if (row == null) throw new CloudServer.CloudError("NOT_FOUND", "nothing " + place.get("bizId") + " in the home");
                row.put("homeDisplayOrder", order.size() - i);
            }
            return true;
        });
        CloudServer.api("tuya.m.group.dismiss", (store, request) -> {
            if (!store.remove("group", "id", request.get("groupId"))) throw new CloudServer.CloudError("NOT_FOUND", "no group " + request.get("groupId"));
            return true;
        });
        CloudApis.list("tuya.m.room.list", "room", "homeId");

        // The name and icon of a device being paired, by the uuid it advertises.
        CloudServer.api("tuya.m.device.product.info", (store, request) -> {
            JSONObject device = store.find("device", "uuid", request.get("uuid"));
            if (device == null) throw new CloudServer.CloudError("NOT_FOUND", "no device " + request.get("uuid"));
            return new JSONObject().fluentPut("name", device.get("name")).fluentPut("icon", device.get("icon"));
        });

        // A product's pairing guide, by the product key of its link (p=): its "productScheme" row.
        CloudServer.api("tuya.m.qrcode.parse", (store, request) -> {
            String code = request.getString("code");
            String productKey = code == null ? null : android.net.Uri.parse(code).getQueryParameter("p");
            JSONObject scheme = store.find("productScheme", "productKey", productKey);
            if (scheme == null) throw new CloudServer.CloudError("NOT_FOUND", "no product " + productKey);
            return new JSONObject().fluentPut("actionName", "device_net_conn_bind_pid").fluentPut("actionData",
                    new JSONObject().fluentPut("productSchemeData", new JSONObject().fluentPut("linkModes", scheme.get("linkModes"))));
        });

        // The NFC service's bind check (the home screen's, for a tag's pid and virtual id).
        CloudServer.rest("GET", "/api/mobile/deviceBind/checkBind", (store, request) -> {
            JSONObject tag = store.find("nfcTag", "virtualId", request.get("virtualId"));
            JSONObject answer = new JSONObject().fluentPut("virtualId", request.get("virtualId")).fluentPut("virtualIdIsExist", tag != null);
            if (tag != null) {
                answer.fluentPut("id", tag.get("id")).fluentPut("deviceUuid", tag.get("deviceUuid"))
                        .fluentPut("bindState", tag.get("deviceUuid") != null);
            }
            return new JSONObject().fluentPut("code", "ok").fluentPut("msg", "success").fluentPut("data", answer);
        });

        CloudServer.api("tuya.m.sharing.device.group.account.add", (store, request) -> {
            JSONObject user = account(store, request.getString("userAccount"));
            return store.add("groupShare", new JSONObject().fluentPut("devGroupId", request.get("devGroupId"))
                    .fluentPut("username", user.get("userName")).fluentPut("mobile", user.get("userName"))
                    .fluentPut("name", user.getOrDefault("nickName", user.get("userName")))
                    .fluentPut("headPic", user.getOrDefault("headPic", ""))).get("id");
        });
        CloudServer.api("tuya.m.sharing.device.group.member.list", (store, request) -> store.list("groupShare", "devGroupId", request.get("devGroupId")));
        CloudServer.api("tuya.m.sharing.device.group.remove", (store, request) -> {
            JSONObject share = store.find("groupShare", "id", request.get("relationId"));
            if (share == null || !String.valueOf(share.get("devGroupId")).equals(String.valueOf(request.get("devGroupId")))) {
                throw new CloudServer.CloudError("NOT_FOUND", "no such member");
            }
            return store.remove("groupShare", "id", request.get("relationId"));
        });
    }

    private static JSONObject account(CloudStore store, String account) throws CloudServer.CloudError {
        JSONObject user = account == null ? null : store.find("user", "userName", account);
        if (user == null) throw new CloudServer.CloudError("USER_NOT_EXISTS", "Account not found");
        return user;
    }

    /** The account whose user row id is the member id of a received share. */
    private static JSONObject sharer(CloudStore store, Object memberId) throws CloudServer.CloudError {
        JSONObject owner = store.find("user", "id", memberId);
        if (owner == null) throw new CloudServer.CloudError("NOT_FOUND", "no sharer " + memberId);
        return owner;
    }

    /** The shares the owner gave the account. */
    private static java.util.List<JSONObject> received(CloudStore store, Object account, JSONObject owner) {
        java.util.List<JSONObject> shares = new java.util.ArrayList<>();
        for (JSONObject share : store.list("deviceShare", "userName", account)) {
            if (owner.get("userName").equals(share.get("ownerName"))) shares.add(share);
        }
        return shares;
    }

    private static Object remark(JSONObject share, JSONObject owner) {
        return share.containsKey("ownerRemark") ? share.get("ownerRemark") : owner.getOrDefault("nickName", owner.get("userName"));
    }
}
