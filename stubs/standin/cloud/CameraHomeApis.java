/*
 * The cloud stand-in's camera calls over many devices: the home's privacy mode puts to sleep (or wakes) at
 * once each camera of the home that has the privacy point (basic_private in its dps); the cover pictures of cameras
 * are rows of "ipcCover" (devId, lenIndex, picUrl, time in s, encryption), answered a device each, with its covers
 * newest first; a device with no row is left out.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class CameraHomeApis {
    private CameraHomeApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.privacy.mode.execute", (store, request) -> {
            boolean open = request.getBooleanValue("open");
            for (JSONObject device : store.list("device", "homeId", request.get("homeId"))) {
                JSONObject dps = device.getJSONObject("dps");
                if (dps != null && dps.containsKey("basic_private")) dps.put("basic_private", open);
            }
            return true;
        });
        CloudServer.api("m.ipc.camera.cover.get", (store, request) -> {
            JSONArray answer = new JSONArray();
            for (String devId : request.getString("devIds").split(",")) {
                List<JSONObject> covers = store.list("ipcCover", "devId", devId);
                if (covers.isEmpty()) continue;
                covers.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
                answer.add(new JSONObject().fluentPut("devId", devId).fluentPut("covers", new JSONArray(new java.util.ArrayList<>(covers))));
            }
            return answer;
        });
    }
}
