/*
 * Part of the cloud stand-in: the device detail page. Removing a device takes its "device"
 * row out of its home's device list; the row stays, unbound, as a device that can be paired again.
 * The service agreement's entries (such as galaxy_info_url, the gateway link's help page) are the
 * "serviceAgreement" row that the cloud keeps, or none. A shared device's or group's source is the
 * sharer (ownerName) of its "deviceShare" row, named by the sharer's user row's nickName. A
 * product's instructions page and its mall recommendation are its "productInstruction" and
 * "productGoods" rows (by productId), or none. A device asked to restart now keeps the time of the
 * request (restartTime).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class DeviceDetailApis {
    private DeviceDetailApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.share.source.info", (store, request) ->
                source(store, store.find("deviceShare", "devId", request.get("devId"))));
        CloudServer.api("thing.m.group.share.source.info", (store, request) ->
                source(store, store.find("deviceShare", "groupId", request.get("groupId"))));
        CloudServer.api("thing.m.group.share.received.remove", (store, request) -> {
            if (!store.remove("deviceShare", "groupId", request.get("groupId"))) {
                throw new CloudServer.CloudError("NOT_FOUND", "no share of group " + request.get("groupId"));
            }
            return true;
        });
        CloudServer.api("thing.m.device.remove", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("devId"));
            for (JSONObject home : store.list("home", null, null)) {
                JSONArray devices = home.getJSONArray("deviceList");
                if (devices != null) devices.removeIf(row -> device.get("devId").equals(((JSONObject) row).get("devId")));
            }
            device.put("bound", false);
            device.remove("homeId");
            return true;
        });
        CloudServer.api("thing.m.device.restart", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("devId"));
            device.put("restartTime", System.currentTimeMillis());
            return true;
        });
        CloudApis.get("thing.m.product.instruction.get", "productInstruction", "productId");
        CloudApis.get("thing.m.product.mall.recommend", "productGoods", "productId");
        CloudServer.api("thing.m.device.service.agreement", (store, request) -> {
            List<JSONObject> rows = store.list("serviceAgreement", null, null);
            return rows.isEmpty() ? new JSONObject() : rows.get(0);
        });
    }

    private static JSONObject source(CloudStore store, JSONObject share) throws CloudServer.CloudError {
        if (share == null) throw new CloudServer.CloudError("NOT_FOUND", "not shared");
        JSONObject owner = store.find("user", "userName", share.get("ownerName"));
        Object name = owner == null ? share.get("ownerName") : owner.getOrDefault("nickName", owner.get("userName"));
        return new JSONObject().fluentPut("shareName", name).fluentPut("shareAccount", share.get("ownerName"));
    }
}
