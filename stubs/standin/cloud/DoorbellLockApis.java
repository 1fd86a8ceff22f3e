/*
 * The cloud stand-in's remote unlock locks of a doorbell camera (com.calverex.smart.ipc.camera.doorbellpanel):
 * the locks bound to a doorbell are its rows of "doorbellLock" (devId, lockId: the lock device; name,
 * customName), as the doorbell call panel's DoorbellApis keeps them; the locks it may bind are its
 * rows of "doorbellBindableLock" (the same fields) that are not bound. Binding adds the lock's
 * "doorbellLock" row, unbinding (lock ids joined by commas) removes them; an id that is no such
 * lock of the doorbell is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DoorbellLockApis {
    private DoorbellLockApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ipc.doorbell.lock.bound.list", (store, request) -> {
            JSONArray locks = new JSONArray();
            for (JSONObject lock : store.list("doorbellLock", "devId", request.get("devId"))) locks.add(lock(lock));
            return locks;
        });
        CloudServer.api("thing.m.ipc.doorbell.lock.list", (store, request) -> {
            JSONArray locks = new JSONArray();
            for (JSONObject lock : store.list("doorbellBindableLock", "devId", request.get("devId"))) {
                if (find(store, "doorbellLock", request, lock.getString("lockId")) == null) locks.add(lock(lock));
            }
            return locks;
        });
        CloudServer.api("thing.m.ipc.doorbell.lock.bind", (store, request) -> {
            String lockId = request.getString("lockIds");
            JSONObject lock = find(store, "doorbellBindableLock", request, lockId);
            if (lock == null) throw new CloudServer.CloudError("NOT_FOUND", "no lock " + lockId + " for this doorbell");
            if (find(store, "doorbellLock", request, lockId) == null) {
                store.add("doorbellLock", new JSONObject().fluentPut("devId", request.get("devId")).fluentPut("lockId", lockId)
                        .fluentPut("name", lock.get("name")).fluentPut("customName", lock.get("customName")));
            }
            return true;
        });
        CloudServer.api("thing.m.ipc.doorbell.lock.unbind", (store, request) -> {
            String[] lockIds = String.valueOf(request.get("lockIds")).split(",");
            for (String lockId : lockIds) {
                if (find(store, "doorbellLock", request, lockId) == null) throw new CloudServer.CloudError("NOT_FOUND", "no lock " + lockId + " bound to this doorbell");
            }
            for (String lockId : lockIds) store.remove("doorbellLock", "id", find(store, "doorbellLock", request, lockId).get("id"));
            return true;
        });
    }

    private static JSONObject lock(JSONObject row) {
        return new JSONObject().fluentPut("id", row.get("lockId")).fluentPut("name", row.get("name")).fluentPut("customName", row.get("customName"));
    }

    private static JSONObject find(CloudStore store, String table, JSONObject request, String lockId) {
        for (JSONObject row : store.list(table, "devId", request.get("devId"))) {
            if (lockId.equals(row.getString("lockId"))) return row;
        }
        return null;
    }
}
