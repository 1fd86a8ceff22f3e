/*
 * The cloud stand-in's messages of a camera (the camera SDK's message feature, IThingCameraMessage): a camera's
 * messages are rows of "ipcMessage" (id, devId, time in s ...), and the files of an event video rows of
 * "ipcEventFile" (devId, prefix: the event's start in s, fileUrl, startTime, duration), listed by their startTime.
 * The cloud storage banner the message viewers show for a device is its row of "cloudBanner" (devId, title, desc,
 * imageUrl); a device without one has none (NOT_FOUND).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CameraMessageApis {
    private CameraMessageApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.cloud.banner.get", (store, request) -> {
            JSONObject banner = store.find("cloudBanner", "devId", request.get("devId"));
            if (banner == null) throw new CloudServer.CloudError("NOT_FOUND", "no banner for " + request.get("devId"));
            return banner;
        });
        CloudServer.api("thing.m.ipc.msg.remove", (store, request) -> {
            JSONArray ids = request.getJSONArray("ids");
            if (ids == null || ids.isEmpty()) throw new CloudServer.CloudError("PARAM_ILLEGAL", "no message ids");
            for (Object id : ids) {
                if (store.find("ipcMessage", "id", String.valueOf(id)) == null) {
                    throw new CloudServer.CloudError("NOT_FOUND", "no message " + id);
                }
            }
            for (Object id : ids) store.remove("ipcMessage", "id", String.valueOf(id));
            return true;
        });
        CloudServer.api("thing.m.ipc.event.file.list", (store, request) -> {
            List<JSONObject> files = new ArrayList<>();
            for (JSONObject file : store.list("ipcEventFile", "devId", request.get("devId"))) {
                if (file.getLongValue("prefix") == request.getLongValue("prefix")) files.add(file);
            }
            files.sort((a, b) -> Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime")));
            return new JSONArray(new ArrayList<>(files));
        });
    }
}
