/*
 * The cloud stand-in's rows for the activator's network layer
 * (com.calverex.smart.activator.core.kit.network.ActivatorNetworkRequestBusiness): binding a
 * device to a home by its uuid (NB, GPRS, ThingLink, direct connection with its pin), adding a virtual device of a product with the
 * home's pairing token, resetting devices, and a product's pairing configuration, references and
 * "more info" (rows of productConfig, productRef, productMoreInfo), its pairing guide (rows of productGuide),
 * and a device by its id. A device being paired is a
 * "device" row, as for ThingActivatorManager's runs. The add-device home's category tree is made
 * of "category" rows, one a product (level1Code, level1Name, level2Name, name, icon, pid, bizType,
 * bizValue, linkMode, gateway): level one in the rows' order, its groups by level2Name.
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
        CloudServer.api("thing.m.device.category.level1.list", (store, request) -> {
            java.util.List<JSONObject> rows = store.list("category", null, null);
            java.util.Map<String, JSONObject> levelOne = new java.util.LinkedHashMap<>();
            JSONArray gateways = new JSONArray();
            for (JSONObject row : rows) {
                levelOne.putIfAbsent(row.getString("level1Code"), new JSONObject()
                        .fluentPut("level1Code", row.get("level1Code")).fluentPut("name", row.get("level1Name")));
                if (row.getBooleanValue("gateway")) gateways.add(third(row));
            }
            String first = levelOne.isEmpty() ? null : levelOne.keySet().iterator().next();
            return new JSONObject().fluentPut("level1List", new JSONArray(new java.util.ArrayList<>(levelOne.values())))
                    .fluentPut("defaultLevel2List", groups(rows, first)).fluentPut("defaultWglist", gateways);
        });
        CloudServer.api("thing.m.device.category.level2.list", (store, request) ->
                groups(store.list("category", null, null), request.getString("level1Code")));
        CloudServer.api("thing.m.device.category.level3.detail", (store, request) -> {
            for (JSONObject row : store.list("category", null, null)) {
                if (String.valueOf(row.get("bizValue")).equals(request.getString("bizValue"))
                        && String.valueOf(row.get("bizType")).equals(request.getString("bizType"))) return third(row);
            }
            throw new CloudServer.CloudError("NOT_FOUND", "no category " + request.get("bizValue"));
        });
        // The search list: every product, as JSON text (a reload answers it parsed).
        CloudServer.api("thing.m.device.category.search.list", (store, request) -> {
            JSONArray items = new JSONArray();
            for (JSONObject row : store.list("category", null, null)) {
                items.add(new JSONObject().fluentPut("name", row.get("name")).fluentPut("icon", row.get("icon"))
                        .fluentPut("bizType", row.get("bizType")).fluentPut("bizValue", row.get("bizValue")));
            }
            return request.getBooleanValue("reload") ? items : items.toJSONString();
        });
        CloudApis.get("thing.m.device.get", "device", "devId");
        CloudApis.get("thing.m.product.config.get", "productConfig", "productId");
        CloudApis.list("thing.m.product.refs.get", "productRef", "productId");
        CloudApis.get("thing.m.device.more.info", "productMoreInfo", "productId");
        // A product's pairing guide: its "productGuide" row (productId, guideInfo: the steps' title, content, url).
        CloudApis.get("thing.m.product.guide.get", "productGuide", "productId");
        // The A/B flow entries of the app's experiments (rows of abFlowStorey: experimentId, flowStoreyId, params).
        CloudApis.list("thing.m.ab.flow.storey.list", "abFlowStorey", null);
    }

    private static JSONObject home(CloudStore store, Object homeId) throws CloudServer.CloudError {
        JSONObject home = store.find("home", "homeId", homeId);
        if (home == null) throw new CloudServer.CloudError("NOT_FOUND", "no home " + homeId);
        return home;
    }

    /** A product of the category tree, with the link mode it pairs in. */
    private static JSONObject third(JSONObject row) {
        JSONArray linkModes = new JSONArray();
        if (row.get("linkMode") != null) linkModes.add(new JSONObject().fluentPut("linkMode", row.get("linkMode")));
        return new JSONObject().fluentPut("name", row.get("name")).fluentPut("icon", row.get("icon"))
                .fluentPut("pid", row.get("pid")).fluentPut("category", row.get("level1Code"))
                .fluentPut("bizType", row.get("bizType")).fluentPut("bizValue", row.get("bizValue"))
                .fluentPut("linkModes", linkModes);
    }

    /** The level-two groups of a level-one code, in the rows' order. */
    private static JSONArray groups(java.util.List<JSONObject> rows, String level1Code) {
        java.util.Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
        for (JSONObject row : rows) {
            if (!String.valueOf(row.get("level1Code")).equals(level1Code)) continue;
            groups.computeIfAbsent(row.getString("level2Name"), name -> new JSONObject().fluentPut("name", name)
                    .fluentPut("list", new JSONArray())).getJSONArray("list").add(third(row));
        }
        return new JSONArray(new java.util.ArrayList<>(groups.values()));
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
