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

        // Help center and feedback tickets (com.solvivik.smart.feedback.api.FeedbackApi)
        rest("GET", "help/problems/hot", (store, request) -> store.list("helpProblem", "hot", true));
        rest("GET", "help/categories", (store, request) -> store.list("helpCategory", null, null));
        rest("GET", "help/categories/{id}/problems", (store, request) -> store.list("helpProblem", "categoryId", request.get("id")));
        rest("GET", "help/problems/search", (store, request) -> {
            JSONArray found = new JSONArray();
            for (JSONObject problem : store.list("helpProblem", null, null)) {
                if (String.valueOf(problem.get("title")).contains(request.getString("keyword"))) found.add(problem);
            }
            return found;
        });
        rest("GET", "help/problems/{id}", (store, request) -> found(store.find("helpProblem", "id", request.get("id")), "problem"));
        rest("GET", "faq/faqSolution/{id}/{type}", (store, request) -> {
            found(store.find("helpProblem", "id", request.get("id")), "problem").put("solutionType", request.get("type"));
            return request.get("type");
        });
        rest("POST", "buriedPoint/dash", (store, request) -> store.add("dash", request).get("id"));
        rest("GET", "feedback/types", (store, request) -> store.list("feedbackType", null, null));
        rest("POST", "feedback/orders", (store, request) -> {
            JSONObject order = store.add("feedbackOrder", request);
            order.put("orderNo", "FB" + order.get("id"));
            order.put("orderKey", request.get("orderType"));
            order.put("orderStatus", 1);
            order.put("createTime", String.valueOf(System.currentTimeMillis()));
            order.put("messageRecords", new JSONArray());
            return order.get("orderNo");
        });
        rest("GET", "feedback/orders", (store, request) -> store.list("feedbackOrder", null, null));
        rest("GET", "feedback/orders/{orderNo}", (store, request) -> found(store.find("feedbackOrder", "orderNo", request.get("orderNo")), "order"));
        rest("POST", "feedback/orders/{orderNo}/reply", (store, request) -> reply(store, request));
        rest("POST", "feedback/orders/{orderNo}/messages", (store, request) -> reply(store, request));
    }

    /** A REST path of the native app's services, under /api/v1/, answering the BaseResponse envelope. */
    static void rest(String method, String path, CloudServer.Handler handler) {
        CloudServer.rest(method, "/api/v1/" + path, (store, request) -> new JSONObject()
                .fluentPut("code", "200").fluentPut("msg", "success").fluentPut("data", handler.handle(store, request)));
    }

    private static JSONObject found(JSONObject row, String what) throws CloudServer.CloudError {
        if (row == null) throw new CloudServer.CloudError("NOT_FOUND", "No such " + what);
        return row;
    }

    /** Adds the user's message to the ticket's records and answers its number. */
    private static String reply(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject order = found(store.find("feedbackOrder", "orderNo", request.get("orderNo")), "order");
        JSONObject message = new JSONObject(request);
        message.remove("orderNo");
        message.putIfAbsent("sendType", "user");
        message.put("sendTime", String.valueOf(System.currentTimeMillis()));
        order.getJSONArray("messageRecords").add(message);
        return order.getString("orderNo");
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
