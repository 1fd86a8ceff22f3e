/*
 * Part of the cloud stand-in: a device's networks (the network pages), kept on its "device"
 * row: the network it is on (network 0 Wi-Fi, 1 wired, 2 cellular; ssid; signal in dBm, -60 when
 * unset), what it can do (wifiFlags: bit 0 a backup list, bit 1 switching; both when unset) and its
 * backup Wi-Fi networks (backupWifi: ssid, passwd and the hash the device keeps each under, at most
 * five). A switch moves the device to the network (its ssid) at once.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DeviceNetApis {
    private static final int MAX_BACKUPS = 5;

    private DeviceNetApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.wifi.current", (store, request) -> {
            JSONObject device = device(store, request);
            return new JSONObject().fluentPut("network", device.getIntValue("network")).fluentPut("ssid", device.get("ssid"))
                    .fluentPut("signal", device.containsKey("signal") ? device.get("signal") : -60)
                    .fluentPut("flags", device.containsKey("wifiFlags") ? device.get("wifiFlags") : 3);
        });
        CloudServer.api("thing.m.device.wifi.backup.list", (store, request) -> backups(device(store, request)));
        CloudServer.api("thing.m.device.wifi.backup.update", (store, request) -> {
            JSONObject device = device(store, request);
            JSONArray list = request.getJSONArray("backupList");
            if (list == null || list.size() > MAX_BACKUPS) throw new CloudServer.CloudError("PARAM_ERROR", "at most " + MAX_BACKUPS + " backup networks");
            JSONArray kept = new JSONArray();
            for (Object item : list) {
                java.util.Map<?, ?> wifi = (java.util.Map<?, ?>) item;
                kept.add(new JSONObject().fluentPut("ssid", wifi.get("ssid")).fluentPut("passwd", wifi.get("passwd"))
                        .fluentPut("hash", Integer.toHexString((wifi.get("ssid") + "/" + wifi.get("passwd")).hashCode())));
            }
            device.put("backupWifi", kept);
            return true;
        });
        CloudServer.api("thing.m.device.wifi.switch.backup", (store, request) -> {
            JSONObject device = device(store, request);
            for (Object item : backups(device)) {
                java.util.Map<?, ?> wifi = (java.util.Map<?, ?>) item;
                if (String.valueOf(wifi.get("hash")).equals(String.valueOf(request.get("hash")))) return join(device, String.valueOf(wifi.get("ssid")));
            }
            throw new CloudServer.CloudError("NOT_FOUND", "no backup network " + request.get("hash"));
        });
        CloudServer.api("thing.m.device.wifi.switch", (store, request) -> {
            String ssid = request.getString("ssid");
            if (ssid == null || ssid.isEmpty()) throw new CloudServer.CloudError("PARAM_ERROR", "no network name");
            return join(device(store, request), ssid);
        });
    }

    private static JSONObject device(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject device = store.find("device", "devId", request.get("devId"));
        if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("devId"));
        return device;
    }

    private static JSONArray backups(JSONObject device) {
        JSONArray list = device.getJSONArray("backupWifi");
        return list == null ? new JSONArray() : list;
    }

    private static boolean join(JSONObject device, String ssid) {
        device.put("network", 0);
        device.put("ssid", ssid);
        return true;
    }
}
