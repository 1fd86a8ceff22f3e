/*
 * The cloud stand-in's product abilities of a device (m.life.app.device.product.ability): an ability
 * is a row of "productAbility" (deviceId, abilityCode, open, extConfig); one with no row is not open. A camera's
 * advanced abilities (m.ipc.device.ability.get) are its row of "deviceAdvancedAbility" (devId, advancedAbility: code -> 1 on).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class ProductAbilityApis {
    private ProductAbilityApis() {
    }

    static void register() {
        CloudServer.api("m.life.app.device.product.ability", (store, request) -> {
            for (JSONObject row : store.list("productAbility", "deviceId", request.get("deviceId"))) {
                if (row.getString("abilityCode").equals(request.getString("abilityCode"))) return row;
            }
            return new JSONObject().fluentPut("abilityCode", request.getString("abilityCode")).fluentPut("open", false);
        });
        CloudServer.api("m.ipc.device.ability.get", (store, request) -> {
            JSONObject row = store.find("deviceAdvancedAbility", "devId", request.get("devId"));
            return new JSONObject().fluentPut("advancedAbility", row == null ? new JSONObject() : row.getJSONObject("advancedAbility"));
        });
    }
}
