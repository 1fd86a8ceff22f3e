/*
 * The cloud stand-in's paid phone and SMS alarm service (com.calverex.smart.personal.message.core
 * .business.PushAlarmBusiness). The service of a kind (serverType) is the row of "alarmService"
 * (status as the app's ServerStatus: "1" bought; remainCount); the stand-in sells nothing, so with
 * no row it is not bought ("0"). A kind's charge page or payment mini-app code is the "code" of its
 * "alarmCharge" row. A home's devices are its "device" rows; a device's alarms are the rows of
 * "warnConfig" (devId, serverType, name, selected), and only a bought service saves which are sent.
 * A push kind's repeat reminder is its row of "pushRemind" (type, noRepeatRemindDuration). The
 * LINE link (com.calverex.smart.personal.message.core.business.ThingSmartMessageBusiness) gives the
 * user a new encrypted id, kept as a row of "lineLink" (uid, uuid, nativeUrl); the devices that push
 * to LINE are the rows of "linePushDevice" (devId, checked): a home's devices may all push, and a
 * save (from the homes' page or the pushed page alike) makes the given devices the pushing ones.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AlarmApis {
    private AlarmApis() {
    }

    static void register() {
        CloudServer.api("thing.m.alarm.service.count", (store, request) -> {
            JSONObject service = store.find("alarmService", "serverType", request.get("serverType"));
            return service != null ? service : new JSONObject().fluentPut("status", "0").fluentPut("remainCount", 0);
        });
        CloudServer.api("thing.m.alarm.service.miniapp.code", (store, request) -> {
            JSONObject charge = store.find("alarmCharge", "serverType", request.get("serverType"));
            return charge == null ? null : charge.getString("code");
        });
        CloudServer.api("thing.m.alarm.device.list", (store, request) -> {
            List<JSONObject> devices = store.list("device", "homeId", request.get("gid"));
            int size = request.getIntValue("pageSize");
            int from = Math.min(devices.size(), Math.max(0, request.getIntValue("pageNo") - 1) * size);
            JSONArray page = new JSONArray();
            for (JSONObject device : devices.subList(from, Math.min(devices.size(), from + size))) {
                int sent = 0;
                for (JSONObject config : configs(store, device.getString("devId"), request)) {
                    if (config.getBooleanValue("selected")) sent++;
                }
                page.add(new JSONObject().fluentPut("deviceId", device.get("devId")).fluentPut("deviceName", device.get("name"))
                        .fluentPut("iconUrl", device.get("iconUrl")).fluentPut("noticeNum", sent));
            }
            return new JSONObject().fluentPut("list", page).fluentPut("totalCount", devices.size());
        });
        CloudServer.api("thing.m.alarm.device.config.list", (store, request) -> {
            JSONArray answer = new JSONArray();
            for (JSONObject config : configs(store, request.getString("deviceId"), request)) {
                answer.add(new JSONObject().fluentPut("id", String.valueOf(config.get("id"))).fluentPut("name", config.get("name"))
                        .fluentPut("selected", config.getBooleanValue("selected")));
            }
            return answer;
        });
        CloudServer.api("thing.m.alarm.device.config.update", (store, request) -> {
            JSONObject service = store.find("alarmService", "serverType", request.get("serverType"));
            if (service == null || !"1".equals(service.getString("status"))) {
                throw new CloudServer.CloudError("SERVICE_NOT_EXIST", "the service is not opened");
            }
            JSONArray sent = request.getJSONArray("noticeIds");
            for (JSONObject config : configs(store, request.getString("deviceId"), request)) {
                config.put("selected", sent != null && sent.contains(String.valueOf(config.get("id"))));
            }
            return true;
        });
        CloudServer.api("thing.m.alarm.phone.audition", (store, request) -> 1);
        CloudServer.api("thing.m.push.remind.get", (store, request) -> store.find("pushRemind", "type", request.get("type")));
        CloudApis.put("thing.m.push.remind.set", "pushRemind", "type");
        CloudServer.api("thing.m.line.uuid.get", (store, request) -> {
            String uuid = java.util.UUID.randomUUID().toString();
            store.add("lineLink", new JSONObject().fluentPut("uid", request.get("uid")).fluentPut("uuid", uuid)
                    .fluentPut("nativeUrl", request.get("nativeUrl")));
            return uuid;
        });
        CloudServer.api("thing.m.line.push.device.checked.list", (store, request) -> {
            JSONArray checked = new JSONArray();
            for (JSONObject device : store.list("linePushDevice", "checked", true)) {
                JSONObject row = store.find("device", "devId", device.get("devId"));
                checked.add(new JSONObject().fluentPut("devId", device.get("devId")).fluentPut("name", row == null ? null : row.get("name")));
            }
            return checked;
        });
        CloudServer.api("thing.m.line.push.device.list", (store, request) -> {
            JSONArray devices = new JSONArray();
            for (JSONObject device : store.list("device", "homeId", request.get("homeId"))) {
                devices.add(new JSONObject().fluentPut("devId", device.get("devId")).fluentPut("name", device.get("name")));
            }
            return devices;
        });
        CloudServer.Handler saveLineDevices = (store, request) -> {
            JSONArray devIds = JSONArray.parseArray(request.getString("devIds"));
            for (JSONObject device : store.list("linePushDevice", null, null)) device.put("checked", devIds.contains(device.get("devId")));
            for (Object devId : devIds) store.put("linePushDevice", "devId", new JSONObject().fluentPut("devId", devId).fluentPut("checked", true));
            return true;
        };
        CloudServer.api("thing.m.line.push.device.save", saveLineDevices);
        CloudServer.api("thing.m.line.push.device.final.save", saveLineDevices);
    }

    /** The device's alarms for the request's kind of service. */
    private static List<JSONObject> configs(CloudStore store, String devId, JSONObject request) {
        List<JSONObject> configs = new ArrayList<>();
        for (JSONObject config : store.list("warnConfig", "devId", devId)) {
            if (String.valueOf(config.get("serverType")).equals(request.getString("serverType"))) configs.add(config);
        }
        return configs;
    }
}
