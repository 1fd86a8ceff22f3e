/*
 * The rows of the cloud stand-in: each API name (or REST path) the app calls, with what it does to
 * the store. A part adds its rows here, with the plain verbs below or its own CloudServer.Handler.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CloudApis {
    private CloudApis() {
    }

    static void register() {
        // Accounts: the native app's REST service and the device cloud's user.* APIs
        AccountApis.register();

        // Device offline reminder (com.calverex.smart.device.offline)
        get("thing.m.device.offline.warn.support", "offlineWarnSupport", "devId");
        list("thing.m.device.offline.warn.status.get", "offlineWarn", "devId");
        put("thing.m.device.offline.warn.status.update", "offlineWarn", "devId");
        get("thing.m.device.offline.warn.text", "offlineWarnText", null);

        // Homes (com.calverex.smart.home.sdk.ThingHomeSdk)
        CloudServer.api("thing.m.location.add", (store, request) -> {
            JSONObject home = store.add("home", request);
            home.put("homeId", home.get("id"));
            JSONArray rooms = new JSONArray();
            JSONArray names = request.getJSONArray("rooms");
            for (int i = 0; names != null && i < names.size(); i++) {
                JSONObject room = store.add("room", new JSONObject().fluentPut("name", names.get(i)).fluentPut("homeId", home.get("id")));
                rooms.add(room.fluentPut("roomId", room.get("id")));
            }
            home.put("rooms", rooms);
            return home;
        });
        list("thing.m.location.list", "home", null);
        get("thing.m.location.get", "home", "homeId");
    }

    /** Adds the post data as a new row and answers the row. */
    static void add(String name, String table) {
        CloudServer.api(name, (store, request) -> store.add(table, request));
    }

    /** Answers the rows whose key equals the request's (every row for a null key). */
    static void list(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> store.list(table, key, key == null ? null : request.get(key)));
    }

    /** Answers the first row whose key equals the request's; none is an error. */
    static void get(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> {
            JSONObject row = store.find(table, key, key == null ? null : request.get(key));
            if (row == null) throw new CloudServer.CloudError("NOT_FOUND", name + ": nothing for " + key);
            return row;
        });
    }

    /** Keeps the post data in the row with the same key and answers true. */
    static void put(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> store.put(table, key, request) != null);
    }

    /** Removes the rows with the request's key; none is an error. */
    static void remove(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> {
            if (!store.remove(table, key, request.get(key))) throw new CloudServer.CloudError("NOT_FOUND", name + ": nothing for " + key);
            return true;
        });
    }
}
