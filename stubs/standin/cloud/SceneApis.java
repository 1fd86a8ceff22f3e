/*
 * The cloud stand-in's scenes (the scene SDK's rules, as the Flutter shell's tuya_home_sdk_flutter
 * plugin lists, saves, runs and deletes them): a scene of a home is a "scene" row with its
 * conditions, actions and pre-conditions; running one sets the data points of its device actions
 * on the "device" rows (a device that is gone is passed over).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class SceneApis {
    private SceneApis() {
    }

    static void register() {
        CloudApis.list("thing.m.linkage.rule.list", "scene", "homeId");
        CloudServer.api("thing.m.linkage.rule.save", (store, request) -> {
            if (store.find("home", "homeId", request.get("homeId")) == null) {
                throw new CloudServer.CloudError("NOT_FOUND", "no home " + request.get("homeId"));
            }
            request.remove("gid");
            JSONObject scene = request.get("sceneId") == null ? null : store.find("scene", "sceneId", request.get("sceneId"));
            if (scene == null) {
                scene = store.add("scene", request);
                scene.put("sceneId", String.valueOf(scene.get("id")));
            } else {
                scene.putAll(request);
            }
            return scene;
        });
        CloudServer.api("thing.m.linkage.rule.trigger", (store, request) -> {
            JSONObject scene = store.find("scene", "sceneId", request.get("sceneId"));
            if (scene == null) throw new CloudServer.CloudError("NOT_FOUND", "no scene " + request.get("sceneId"));
            JSONArray actions = scene.getJSONArray("actions");
            for (int i = 0; actions != null && i < actions.size(); i++) {
                JSONObject action = actions.getJSONObject(i);
                JSONObject device = store.find("device", "devId", action.get("entityId"));
                JSONObject property = action.getJSONObject("executorProperty");
                if (!"deviceDp".equals(action.get("kind")) || device == null || property == null) continue;
                JSONObject dps = device.getJSONObject("dps");
                if (dps == null) device.put("dps", dps = new JSONObject());
                dps.putAll(property);
            }
            return true;
        });
        CloudApis.remove("thing.m.linkage.rule.remove", "scene", "sceneId");
    }
}
