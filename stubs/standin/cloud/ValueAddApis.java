/*
 * Part of the cloud stand-in: an outdoor device's value-added services, one
 * "valueAddService" row per device and ability (devId, abilityCode, pidHadVAS, inService, hadPopup,
 * commodityUrl, bindingTag), answered as the device's services by ability code. No file names this
 * API: the outdoor code reads the answer as its SmartServiceInfoBean, so the name is ours.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class ValueAddApis {
    private ValueAddApis() {
    }

    static void register() {
        CloudServer.api("thing.m.outdoor.value.add.status", (store, request) -> {
            JSONObject abilities = new JSONObject();
            for (JSONObject row : store.list("valueAddService", "devId", request.get("devId"))) {
                JSONObject ability = (JSONObject) row.clone();
                ability.remove("devId");
                abilities.put((String) ability.remove("abilityCode"), ability);
            }
            return new JSONObject().fluentPut("devId", request.get("devId")).fluentPut("abilityMap", abilities);
        });
    }
}
