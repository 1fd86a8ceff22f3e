/*
 * The cloud stand-in's remote unlock of a doorbell camera (com.calverex.smart.ipc.camera.doorbellpanel):
 * each lock a doorbell may open is its row of "doorbellLock" (devId, the doorbell; lockId, the
 * lock's device id; name, customName; bound). The bound list is the doorbell's rows that are bound,
 * the bindable list those that are not; binding or unbinding (lock ids joined by commas) sets the
 * rows' bound flag, and an id that is no lock of the doorbell is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DoorbellLockApis {
    private DoorbellLockApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.doorbell.lock.bound.list", (store, request) -> locks(store, request, true));
        CloudServer.api("thing.m.ipc.doorbell.lock.list", (store, request) -> locks(store, request, false));
        CloudServer.api("thing.m.ipc.doorbell.lock.bind", (store, request) -> bind(store, request, true));
        CloudServer.api("thing.m.ipc.doorbell.lock.unbind", (store, request) -> bind(store, request, false));
    }

    private static JSONArray locks(CloudStore store, JSONObject request, boolean bound) {
        JSONArray locks = new JSONArray();
        for (JSONObject row : store.list("doorbellLock", "devId", request.get("devId"))) {
            if (row.getBooleanValue("bound") != bound) continue;
            locks.add(new JSONObject().fluentPut("id", row.get("lockId")).fluentPut("name", row.get("name"))
                    .fluentPut("customName", row.get("customName")));
        }
        return locks;
    }

    private static boolean bind(CloudStore store, JSONObject request, boolean bound) throws CloudServer.CloudError {
        String[] lockIds = String.valueOf(request.get("lockIds")).split(",");
        for (String lockId : lockIds) {
            if (lock(store, request, lockId) == null) throw new CloudServer.CloudError("NOT_FOUND", "no lock " + lockId + " for this doorbell");
        }
        for (String lockId : lockIds) lock(store, request, lockId).put("bound", bound);
        return true;
    }

    private static JSONObject lock(CloudStore store, JSONObject request, String lockId) {
        for (JSONObject row : store.list("doorbellLock", "devId", request.get("devId"))) {
            if (lockId.equals(row.getString("lockId"))) return row;
        }
        return null;
    }
}
