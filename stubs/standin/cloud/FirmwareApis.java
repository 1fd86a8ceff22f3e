/*
 * The cloud stand-in's firmware upgrades (the device SDK's upgrade of a device): a device's firmwares
 * are its rows of "firmware" (devId, type, currentVersion, version, desc, upgradeStatus: 0 up to date,
 * 1 an upgrade waits). Confirming an upgrade installs each waiting firmware (its version becomes the
 * current one, status 0) and answers the firmwares installed; an offline device is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class FirmwareApis {
    private FirmwareApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.upgrade.info", (store, request) ->
                new JSONArray(new java.util.ArrayList<>(store.list("firmware", "devId", request.get("devId")))));
        CloudServer.api("thing.m.device.upgrade.confirm", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device != null && Boolean.FALSE.equals(device.getBoolean("isOnline"))) {
                throw new CloudServer.CloudError("DEVICE_OFFLINE", "the device is offline");
            }
            JSONArray upgraded = new JSONArray();
            for (JSONObject firmware : store.list("firmware", "devId", request.get("devId"))) {
                if (firmware.getIntValue("upgradeStatus") != 1) continue;
                firmware.put("currentVersion", firmware.get("version"));
                firmware.put("upgradeStatus", 0);
                upgraded.add(firmware);
            }
            return upgraded;
        });
    }
}
