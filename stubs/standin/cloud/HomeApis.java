/*
 * The cloud stand-in's rows for the native app's home (com.solvivik.sq_home): its homes, members,
 * unread messages, device commands and scan-code sign-in on the device cloud, and the home tab's
 * banners, recipe rows, device sync and push token on the REST services; the push registration
 * and the add-device categories (rows of deviceCategory by level and parentCode) of the device cloud.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HomeApis {
    private HomeApis() {
    }

    static void register() {
        CloudApis.list("home.list", "home", null);
        CloudApis.list("home.member.list", "member", "homeId");
        CloudServer.api("message.new", (store, request) -> {
            JSONObject flags = new JSONObject();
            for (JSONObject message : store.list("message", "hasNotRead", true)) flags.put(message.getString("type"), true);
            return flags;
        });
        CloudServer.api("device.dp.publish", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("devId"));
            if (Boolean.FALSE.equals(device.getBoolean("isOnline"))) throw new CloudServer.CloudError("DEVICE_OFFLINE", "the device is offline");
            dps(device).putAll(request.getJSONObject("dps"));
            for (JSONObject home : store.list("home", null, null)) {
                JSONArray devices = home.getJSONArray("deviceList");
                for (int i = 0; devices != null && i < devices.size(); i++) {
                    JSONObject copy = devices.getJSONObject(i);
                    if (copy != device && device.get("devId").equals(copy.get("devId"))) dps(copy).putAll(request.getJSONObject("dps"));
                }
            }
            return true;
        });
        CloudApis.add("user.qrcode.auth", "qrcodeAuth");
        // The partner cloud's device and product services (DeviceService, ProductService: the RN modules'
        // rename, device and product info): rows of userDevice (deviceId, pid, uuid, name) and product (pid)
        CloudServer.rest("GET", "/client-user/user/device/{deviceId}", (store, request) ->
                clientAnswer(row(store, "userDevice", "deviceId", request.get("deviceId"))));
        CloudServer.rest("PUT", "/client-user/user/modify/device/name", (store, request) -> {
            row(store, "userDevice", "deviceId", request.get("deviceId")).put("name", request.get("name"));
            return clientAnswer("ok");
        });
        CloudServer.rest("GET", "/client-user/product/{pid}", (store, request) ->
                clientAnswer(row(store, "product", "pid", request.get("pid"))));
        // Push registration (TuyaPush) and the add-device categories of the RN pages (TyActivatorExtraBusinessKit)
        CloudApis.put("tuya.m.device.push.register", "pushDevice", "deviceId");
        CloudServer.api("tuya.m.device.category.level1", (store, request) ->
                new JSONObject().fluentPut("level1List", store.list("deviceCategory", "level", 1)));
        CloudApis.list("tuya.m.device.category.level2", "deviceCategory", "parentCode");
        CloudApis.get("tuya.m.device.category.level3", "deviceCategory", "parentCode");

        CloudApis.rest("GET", "recipe/getAppHomeBanner", (store, request) -> store.list("homeBanner", null, null));
        CloudApis.rest("POST", "recipe/getRecipeHomeMenuData", (store, request) -> store.list("homeMenuData", null, null));
        CloudApis.rest("POST", "users/devices/{homeId}/sync", (store, request) -> {
            store.put("deviceSync", "homeId", new JSONObject().fluentPut("homeId", request.get("homeId")).fluentPut("devices", request.get("body")));
            return "ok";
        });
        CloudApis.rest("GET", "users/deviceToken/{deviceToken}", (store, request) -> {
            store.put("pushToken", "deviceToken", new JSONObject().fluentPut("deviceToken", request.get("deviceToken")));
            return "ok";
        });
    }

    private static JSONObject dps(JSONObject device) {
        JSONObject dps = device.getJSONObject("dps");
        if (dps == null) device.put("dps", dps = new JSONObject());
        return dps;
    }

    /** The partner cloud's envelope: code 200 and the data. */
    private static JSONObject clientAnswer(Object data) {
        return new JSONObject().fluentPut("code", 200).fluentPut("msg", "success").fluentPut("data", data);
    }

    private static JSONObject row(CloudStore store, String table, String key, Object value) throws CloudServer.CloudError {
        JSONObject row = store.find(table, key, value);
        if (row == null) throw new CloudServer.CloudError("NOT_FOUND", "no " + table + " " + value);
        return row;
    }
}
