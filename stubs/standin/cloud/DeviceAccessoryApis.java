/*
 * Part of the cloud stand-in: a device's accessories, the "accessory" rows (devId, name,
 * icon, mac, bizType). Deleting one takes its row out; an unknown one is an error. The
 * third-party platforms a device can be linked to are the "thirdParty" rows (id, attributeSign,
 * attributeKey, iconV2, url, isNeedDeal, group, remark), listed by their type.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class DeviceAccessoryApis {
    private DeviceAccessoryApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.accessory.list", (store, request) ->
                store.list("accessory", "devId", request.get("devId")));
        CloudServer.api("thing.m.device.accessory.delete", (store, request) -> {
            List<JSONObject> gone = new ArrayList<>();
            for (JSONObject row : store.list("accessory", "devId", request.get("devId"))) {
                if (String.valueOf(row.get("mac")).equals(String.valueOf(request.get("mac")))
                        && String.valueOf(row.get("bizType")).equals(String.valueOf(request.get("bizType")))) gone.add(row);
            }
            if (gone.isEmpty()) throw new CloudServer.CloudError("NOT_FOUND", "no accessory " + request.get("mac"));
            for (JSONObject row : gone) store.remove("accessory", "id", row.get("id"));
            return true;
        });
        CloudServer.api("thing.m.third.party.info.list", (store, request) -> store.list("thirdParty", "type", request.get("type")));
    }
}
