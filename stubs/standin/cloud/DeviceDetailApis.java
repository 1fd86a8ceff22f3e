/*
 * Part of the cloud stand-in: the device detail page (issue 5). Removing a device takes its "device"
 * row out of its home's device list; the row stays, unbound, as a device that can be paired again.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DeviceDetailApis {
    private DeviceDetailApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.remove", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("devId"));
            for (JSONObject home : store.list("home", null, null)) {
                JSONArray devices = home.getJSONArray("deviceList");
                if (devices != null) devices.removeIf(row -> device.get("devId").equals(((JSONObject) row).get("devId")));
            }
            device.put("bound", false);
            device.remove("homeId");
            return true;
        });
    }
}
