/*
 * The cloud stand-in's PTZ collection points (the live panel's PTZ fragment,
 * com/calverex/smart/camera/blackpanel): a camera's points are its rows of "memoryPoint" (devId, id,
 * name, pic). A point added is answered with its row, one renamed with true, one deleted with true;
 * a point the camera does not hold is an error.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MemoryPointApis {
    private MemoryPointApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.memory.point.list", (store, request) ->
                new JSONArray(new java.util.ArrayList<>(store.list("memoryPoint", "devId", request.get("devId")))));
        CloudServer.api("thing.m.ipc.memory.point.add", (store, request) -> store.add("memoryPoint", new JSONObject()
                .fluentPut("devId", request.get("devId")).fluentPut("name", request.get("name")).fluentPut("pic", request.get("pic"))));
        CloudServer.api("thing.m.ipc.memory.point.rename", (store, request) -> {
            point(store, request).put("name", request.get("name"));
            return true;
        });
        CloudServer.api("thing.m.ipc.memory.point.delete", (store, request) ->
                store.remove("memoryPoint", "id", point(store, request).get("id")));
    }

    private static JSONObject point(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        for (JSONObject point : store.list("memoryPoint", "devId", request.get("devId"))) {
            if (String.valueOf(point.get("id")).equals(String.valueOf(request.get("id")))) return point;
        }
        throw new CloudServer.CloudError("NOT_FOUND", "no point " + request.get("id"));
    }
}
