/*
 * The cloud stand-in's rows for the native app's browsing history (com.solvivik.smart.user.other,
 * UserApiService): a view of a forum topic (bbs/bbsInteraction of interactionType 3) or of a
 * recipe's detail (GET recipe/menus/{id}) by the user the request's "uid" header names is kept as a
 * "browseRecord" row (kind "bbs" or "recipe"; a later view of the same topic or recipe replaces the
 * earlier one), and bbs/browseRecords and recipe/browseRecords list that user's records of the kind,
 * the latest first, one page (page from 1, size) at a time, in the fields BrowsedRecordBean reads:
 * topicId, topicUuid, userNickname, coverImg, title for a topic; menuId, author, mainImg, name for
 * a recipe; createTime, the time of the view. A request naming no user is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class FootprintApis {
    private FootprintApis() {
    }

    static void register() {
        CloudApis.rest("GET", "bbs/browseRecords", (store, request) -> records(store, request, "bbs"));
        CloudApis.rest("GET", "recipe/browseRecords", (store, request) -> records(store, request, "recipe"));
    }

    /** Keeps the view of a forum topic for the requesting user. */
    static void topicViewed(CloudStore store, JSONObject request, JSONObject topic) {
        viewed(store, request, "bbs", topic.get("id"), new JSONObject().fluentPut("topicId", topic.get("id"))
                .fluentPut("topicUuid", topic.get("uuid")).fluentPut("userNickname", topic.get("userNickname"))
                .fluentPut("coverImg", topic.get("mediaSrc")).fluentPut("title", topic.get("title")));
    }

    /** Keeps the view of a recipe's detail for the requesting user, and answers the recipe. */
    static JSONObject recipeViewed(CloudStore store, JSONObject request, JSONObject recipe) {
        viewed(store, request, "recipe", recipe.get("id"), new JSONObject().fluentPut("menuId", recipe.get("id"))
                .fluentPut("author", recipe.get("author")).fluentPut("mainImg", recipe.get("mainImg")).fluentPut("name", recipe.get("name")));
        return recipe;
    }

    private static void viewed(CloudStore store, JSONObject request, String kind, Object itemId, JSONObject record) {
        Object uid = user(request);
        if (uid == null) return;
        for (JSONObject earlier : store.list("browseRecord", "uid", uid)) {
            if (kind.equals(earlier.get("kind")) && String.valueOf(itemId).equals(String.valueOf(earlier.get("itemId")))) {
                store.remove("browseRecord", "id", earlier.get("id"));
            }
        }
        store.add("browseRecord", record.fluentPut("uid", uid).fluentPut("kind", kind).fluentPut("itemId", itemId)
                .fluentPut("createTime", System.currentTimeMillis()));
    }

    private static List<JSONObject> records(CloudStore store, JSONObject request, String kind) throws CloudServer.CloudError {
        Object uid = user(request);
        if (uid == null) throw new CloudServer.CloudError("NOT_SIGNED_IN", "No user");
        List<JSONObject> records = store.list("browseRecord", "uid", uid);
        records.removeIf(record -> !kind.equals(record.get("kind")));
        records.sort((a, b) -> Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        int size = request.getIntValue("size") > 0 ? request.getIntValue("size") : 10;
        int from = Math.min(records.size(), (Math.max(1, request.getIntValue("page")) - 1) * size);
        return records.subList(from, Math.min(records.size(), from + size));
    }

    private static Object user(JSONObject request) {
        JSONObject headers = request.getJSONObject("headers");
        return headers == null ? null : headers.get("uid");
    }
}
