/*
 * The cloud stand-in's rows for the native app's own services (help and feedback tickets, recipes,
 * the forum), under /api/v1/ in the BaseResponse envelope, its uploads, and its device SDK's home
 * and device calls (com.tuya stand-ins).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CommunityApis {
    private CommunityApis() {
    }

    static void register() {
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

        // Recipes (com.solvivik.smart.api.recipeApiService): "recipe" rows, found by name and category
        rest("POST", "recipe/menus/query", (store, request) -> page(recipes(store, request, false), request));
        rest("POST", "recipe/menus/mine", (store, request) -> page(recipes(store, request, true), request));
        rest("GET", "recipe/categories", (store, request) -> store.list("recipeCategory", null, null));
        rest("GET", "recipe/menuTypes", (store, request) -> store.list("recipeMenuType", null, null));
        rest("GET", "recipe/menus/{id}", (store, request) -> found(store.find("recipe", "id", request.get("id")), "recipe"));
        rest("GET", "recipe/menus/{id}/steps", (store, request) -> {
            JSONArray steps = found(store.find("recipe", "id", request.get("id")), "recipe").getJSONArray("cookStepInfoVOList");
            return steps == null ? new JSONArray() : steps;
        });
        rest("POST", "recipe/menus/{id}/collect", (store, request) -> toggle(store, request, "isCollect", "collectionNum"));
        rest("POST", "recipe/menus/{id}/like", (store, request) -> toggle(store, request, "isLikes", "likes"));
        rest("POST", "recipe/userSteps/{menuId}", (store, request) -> found(store.find("recipe", "id", request.get("menuId")), "recipe") != null);
        rest("GET", "recipe/userSteps", (store, request) -> store.list("recipeUserStep", "menuId", request.get("menuId")));
        rest("GET", "recipe/functionPoints", (store, request) -> store.list("functionPoint", "productId", request.get("productId")));
        rest("GET", "files/token", (store, request) -> new JSONObject()
                .fluentPut("token", Long.toHexString(new java.security.SecureRandom().nextLong()))
                .fluentPut("domain", CloudServer.url() + "/upload/"));
        // Uploads (the Qiniu stand-in): the object store keeps each key sent with a token
        CloudServer.rest("PUT", "/upload/{key}", (store, request) -> {
            Object auth = request.getJSONObject("headers") == null ? null : request.getJSONObject("headers").get("authorization");
            if (auth == null) throw new CloudServer.CloudError("401", "no upload token");
            store.add("upload", new JSONObject().fluentPut("key", request.get("key")));
            return new JSONObject().fluentPut("key", request.get("key"));
        });

        // The native app's device SDK (com.tuya stand-ins): a home's detail with its devices
        CloudServer.api("home.detail", (store, request) -> {
            JSONObject home = found(store.find("home", "homeId", request.get("homeId")), "home");
            JSONObject detail = new JSONObject(new java.util.LinkedHashMap<>(home));
            List<JSONObject> devices = new ArrayList<>();
            if (home.getJSONArray("deviceList") != null) devices.addAll(home.getJSONArray("deviceList").toJavaList(JSONObject.class));
            devices.addAll(store.list("device", "homeId", request.get("homeId")));
            detail.put("deviceList", devices);
            return detail;
        });
    }

    /** A REST path of the native app's services, under /api/v1/, answering the BaseResponse envelope. */
    private static void rest(String method, String path, CloudServer.Handler handler) {
        CloudApis.rest(method, path, handler);
    }

    /** The recipes a query asks for: by key word and category; "mine" with searchType 2 are the collected ones. */
    private static List<JSONObject> recipes(CloudStore store, JSONObject query, boolean mine) {
        List<JSONObject> found = new ArrayList<>();
        String keyWord = query.getString("keyWord");
        JSONArray categories = query.getJSONArray("categoryIds");
        for (JSONObject recipe : store.list("recipe", null, null)) {
            if (mine && query.getIntValue("searchType") == 2 && !recipe.getBooleanValue("isCollect")) continue;
            if (keyWord != null && !keyWord.isEmpty() && !String.valueOf(recipe.get("name")).contains(keyWord)) continue;
            if (categories != null && !categories.isEmpty() && !categories.contains(String.valueOf(recipe.get("categoryId")))) continue;
            found.add(recipe);
        }
        return found;
    }

    /** One page (pageNo from 1, pageSize) of the rows, with their total. */
    private static JSONObject page(List<JSONObject> rows, JSONObject query) {
        int size = query.getIntValue("pageSize") > 0 ? query.getIntValue("pageSize") : 10;
        int from = Math.max(0, (Math.max(1, query.getIntValue("pageNo")) - 1) * size);
        return new JSONObject().fluentPut("total", String.valueOf(rows.size()))
                .fluentPut("recipeMenuVoList", rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /** Flips the recipe's flag (collected, liked) and its count, and answers true. */
    private static boolean toggle(CloudStore store, JSONObject request, String flag, String count) throws CloudServer.CloudError {
        JSONObject recipe = found(store.find("recipe", "id", request.get("id")), "recipe");
        boolean on = !recipe.getBooleanValue(flag);
        recipe.put(flag, on);
        recipe.put(count, String.valueOf(Math.max(0, recipe.getIntValue(count) + (on ? 1 : -1))));
        return true;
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


}
