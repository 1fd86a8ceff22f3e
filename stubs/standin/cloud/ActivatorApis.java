/*
 * The cloud stand-in's rows for the activator's network layer
 * (com.calverex.smart.activator.core.kit.network.ActivatorNetworkRequestBusiness): binding a
 * device to a home by its uuid (NB, GPRS, ThingLink, direct connection with its pin), adding a virtual device of a product with the
 * home's pairing token, resetting devices, and a product's pairing configuration, references and
 * "more info" (rows of productConfig, productRef, productMoreInfo), and a device by its id. A device being paired is a
 * "device" row, as for ThingActivatorManager's runs.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ActivatorApis {
    private ActivatorApis() {
    }

    static void register() {
        CloudServer.Handler byUuid = (store, request) -> {
            JSONObject home = home(store, request.get("homeId"));
            JSONObject device = store.find("device", "uuid", request.get("uuid"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("uuid"));
            if (device.getBooleanValue("bound")) throw new CloudServer.CloudError("DEVICE_ALREADY_BIND", "device already bound");
            // A device with a pin (a direct-connection one) joins only with that pin.
            if (device.get("pin") != null && !device.get("pin").equals(request.get("pin"))) {
                throw new CloudServer.CloudError("PIN_ERROR", "wrong pin");
            }
            JSONObject bound = new JSONObject(new java.util.LinkedHashMap<>(bind(device, home)));
            bound.remove("pin");
            return bound;
        };
        CloudServer.api("thing.m.device.bind", byUuid);
        CloudServer.api("thing.m.device.gprs.bind", byUuid);
        CloudServer.api("thing.m.device.link.bind", byUuid);
        CloudServer.api("thing.m.device.virtual.bind", (store, request) -> {
            JSONObject token = store.find("activatorToken", "token", request.get("token"));
            if (token == null || !String.valueOf(token.get("homeId")).equals(String.valueOf(request.get("homeId")))) {
                throw new CloudServer.CloudError("TOKEN_INVALID", "no such pairing token for this home");
            }
            JSONObject device = store.add("device", new JSONObject().fluentPut("productId", request.get("productId"))
                    .fluentPut("name", request.get("productId")).fluentPut("virtual", true));
            device.put("devId", "vdev" + device.get("id"));
            return bind(device, home(store, request.get("homeId")));
        });
        // The app's common service settings (help pages), as the app's row sets them.
        CloudServer.api("thing.m.app.common.config", (store, request) -> {
            java.util.List<JSONObject> rows = store.list("commonConfig", null, null);
            if (rows.isEmpty()) throw new CloudServer.CloudError("NOT_FOUND", "no common config");
            return rows.get(0);
        });
        CloudServer.api("thing.m.device.reset", (store, request) -> {
            JSONArray devIds = request.getJSONArray("devIds");
            for (int i = 0; devIds != null && i < devIds.size(); i++) {
                JSONObject device = store.find("device", "devId", devIds.get(i));
                if (device == null || !device.getBooleanValue("bound")) continue;
                JSONObject home = store.find("home", "homeId", device.get("homeId"));
                if (home != null && home.getJSONArray("deviceList") != null) home.getJSONArray("deviceList").remove(device);
                device.put("bound", false);
                device.remove("homeId");
            }
            return true;
        });
        // Whether a BLE device (by uuid) is bound to another home: the refusal as text, else empty.
        CloudServer.api("thing.m.device.bind.check", (store, request) -> {
            JSONObject device = store.find("device", "uuid", request.get("uuid"));
            if (device == null || !device.getBooleanValue("bound")
                    || String.valueOf(device.get("homeId")).equals(String.valueOf(request.get("homeId")))) return "";
            return new JSONObject().fluentPut("errorCode", "DEVICE_ALREADY_BIND").fluentPut("errorMsg", "device bound to another home").toJSONString();
        });
        CloudApis.get("thing.m.device.get", "device", "devId");
        CloudApis.get("thing.m.product.config.get", "productConfig", "productId");
        CloudApis.list("thing.m.product.refs.get", "productRef", "productId");
        CloudApis.get("thing.m.device.more.info", "productMoreInfo", "productId");
    }

    private static JSONObject home(CloudStore store, Object homeId) throws CloudServer.CloudError {
        JSONObject home = store.find("home", "homeId", homeId);
        if (home == null) throw new CloudServer.CloudError("NOT_FOUND", "no home " + homeId);
        return home;
    }

    /** The device joins the home, which then holds it. */
    private static JSONObject bind(JSONObject device, JSONObject home) {
        device.put("bound", true);
        device.put("homeId", home.get("homeId"));
        JSONArray devices = home.getJSONArray("deviceList");
        if (devices == null) home.put("deviceList", devices = new JSONArray());
        devices.add(device);
        return device;
    }
}
