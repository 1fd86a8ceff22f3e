/*
 * The cloud stand-in's product abilities of a device (m.life.app.device.product.ability): an ability
 * is a row of "productAbility" (deviceId, abilityCode, open, extConfig); one with no row is not open.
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
    }
}
