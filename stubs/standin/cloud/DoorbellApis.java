/*
 * The cloud stand-in's doorbell calls (the doorbell call panel, com/calverex/smart/camera/panelimpl/doorbell):
 * the locks bound to a doorbell are its rows of "doorbellLock" (devId, lockId: the lock device; DoorbellLockApis lists them), the names
 * given to a camera's data points its rows of "dpName" (devId: the camera, dpId, name), the locks'
 * order its row of "doorbellLockOrder" (devId, lockList: a JSON array of data point ids). A remote
 * unlock of a lock is kept in "doorbellUnlock" (devId, lockId) and answers true only for a lock bound
 * to the doorbell. A product's voice messages stand under the code of its "audioBizCode" row
 * (productId, code; with no product asked, the device's), the messages are rows of "audio" (devId, code, id, name, duration, preset,
 * url: its uploaded file); one added is answered with its row, one renamed with its name, one deleted with true (none is an error).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class DoorbellApis {
    private DoorbellApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.dp.name.list", (store, request) ->
                new JSONArray(new java.util.ArrayList<>(store.list("dpName", "devId", request.get("subDevId")))));
        CloudServer.api("thing.m.ipc.doorbell.lock.order.get", (store, request) -> {
            JSONObject order = store.find("doorbellLockOrder", "devId", request.get("devId"));
            return order != null ? order : new JSONObject();
        });
        CloudServer.api("thing.m.ipc.doorbell.remote.unlock", (store, request) -> {
            for (JSONObject lock : store.list("doorbellLock", "devId", request.get("devId"))) {
                if (lock.getString("lockId").equals(request.getString("pinCode"))) {
                    Map<String, Object> unlock = new HashMap<>();
                    unlock.put("devId", request.get("devId"));
                    unlock.put("lockId", lock.getString("lockId"));
                    store.add("doorbellUnlock", unlock);
                    return true;
                }
            }
            return false;
        });
        CloudServer.api("thing.m.ipc.audio.biz.code.get", (store, request) -> {
            Object productId = request.get("productId");
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if ((productId == null || "".equals(productId)) && device != null) productId = device.get("productId");
            JSONObject code = store.find("audioBizCode", "productId", productId);
            return code != null ? code : new JSONObject();
        });
        CloudServer.api("thing.m.ipc.audio.list", (store, request) -> {
            JSONArray voices = new JSONArray();
            for (JSONObject voice : store.list("audio", "devId", request.get("devId"))) {
                if (voice.getString("code").equals(request.getString("code"))) voices.add(voice);
            }
            return new JSONObject().fluentPut("audioInfoVOList", voices);
        });
        CloudServer.api("thing.m.ipc.audio.add", (store, request) -> store.add("audio", new JSONObject()
                .fluentPut("devId", request.get("devId")).fluentPut("code", String.valueOf(request.get("code")))
                .fluentPut("name", request.get("name")).fluentPut("url", request.get("url"))
                .fluentPut("duration", 0).fluentPut("preset", false)));
        CloudServer.api("thing.m.ipc.audio.update", (store, request) -> {
            JSONObject voice = voice(store, request);
            voice.put("name", request.get("name"));
            return voice.getString("name");
        });
        CloudServer.api("thing.m.ipc.audio.delete", (store, request) -> store.remove("audio", "id", voice(store, request).get("id")));
    }

    /** The device's voice with the request's id; none is an error. */
    private static JSONObject voice(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        for (JSONObject voice : store.list("audio", "devId", request.get("devId"))) {
            if (String.valueOf(voice.get("id")).equals(String.valueOf(request.get("id")))) return voice;
        }
        throw new CloudServer.CloudError("NOT_FOUND", "no voice " + request.get("id"));
    }
}
