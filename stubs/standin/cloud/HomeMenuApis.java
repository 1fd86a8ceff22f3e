/*
 * Part of the cloud stand-in: the home menu's energy and health entrances. A home's
 * energy entrance is its "energyEntrance" row (ownerId, flag, pid); the health center is the one
 * "healthCenter" row (show, pid); a home or user with none has the entrance closed. Products are
 * "product" rows by productId (name, i18nTime, uiInfo). The older home page asks the same entrance
 * under its "tuya." name, answered as {"result": flag}.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HomeMenuApis {
    private HomeMenuApis() {
    }

    static void register() {
        CloudServer.api("thing.m.smartenergy.common.isOpen", (store, request) -> {
            JSONObject row = store.find("energyEntrance", "ownerId", request.get("ownerId"));
            return row == null ? new JSONObject().fluentPut("flag", false).fluentPut("pid", "") : row;
        });
        CloudServer.api("tuya.m.smartenergy.common.isOpen", (store, request) -> {
            JSONObject row = store.find("energyEntrance", "ownerId", request.get("ownerId"));
            return new JSONObject().fluentPut("result", row != null && row.getBooleanValue("flag"));
        });
        CloudServer.api("thing.m.health.center.show.get", (store, request) -> {
            JSONObject row = store.find("healthCenter", null, null);
            return new JSONObject().fluentPut("show", row != null && row.getBooleanValue("show"));
        });
        CloudServer.api("thing.m.health.center.pid.get", (store, request) -> {
            JSONObject row = store.find("healthCenter", null, null);
            return row == null ? new JSONObject() : new JSONObject().fluentPut("pid", row.get("pid"));
        });
        CloudServer.api("thing.m.device.ref.info.list", (store, request) -> {
            List<JSONObject> products = new ArrayList<>();
            for (String id : JSON.parseArray(request.getString("productIds"), String.class)) {
                JSONObject row = store.find("product", "productId", id);
                if (row != null) products.add(row);
            }
            return products;
        });
    }
}
