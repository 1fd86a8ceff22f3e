/*
 * The cloud stand-in's AI detection setting of a camera's cloud storage
 * (com.calverex.smart.camera.panelimpl.cloud.CameraAICloudPresenter): a camera's setting is its row
 * of "cloudAiDetect" (devId; aiDevice; switchState, 1 on; aiItemList, each event type's aiCode,
 * aiCodeDesc, aiCodeIcon, orderValue and configState, 1 on). A camera without a row is refused, as
 * is an event type it does not have.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class CloudAIDetectApis {
    private CloudAIDetectApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.cloud.ai.detect.config.get", CloudAIDetectApis::config);
        CloudServer.api("thing.m.ipc.cloud.ai.detect.switch.set", (store, request) -> {
            config(store, request).put("switchState", request.getIntValue("switchState"));
            return true;
        });
        CloudServer.api("thing.m.ipc.cloud.ai.detect.event.switch.set", (store, request) -> {
            for (Object item : config(store, request).getJSONArray("aiItemList")) {
                JSONObject event = (JSONObject) item;
                if (!event.getString("aiCode").equals(request.getString("aiCode"))) continue;
                event.put("configState", request.getIntValue("configState"));
                return true;
            }
            throw new CloudServer.CloudError("NOT_FOUND", "no AI event " + request.get("aiCode"));
        });
    }

    private static JSONObject config(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject config = store.find("cloudAiDetect", "devId", request.get("devId"));
        if (config == null) throw new CloudServer.CloudError("NOT_FOUND", "no AI detection for " + request.get("devId"));
        return config;
    }
}
