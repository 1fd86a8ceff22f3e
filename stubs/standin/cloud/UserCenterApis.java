/*
 * The cloud stand-in's rows for the native app's Me tab (com.solvivik.smart.user.fragment): the
 * user's info ("appUser" rows by userid), the forum's unread messages ("bbsMessage" rows not yet
 * read) and a user's forum counts (their "bbsTopic" rows, the "bbsFollow" rows of the user, and
 * of others following them).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class UserCenterApis {
    private UserCenterApis() {
    }

    static void register() {
        CloudApis.rest("GET", "users/getInfoByUserId/{userId}", (store, request) -> {
            JSONObject user = store.find("appUser", "userid", request.get("userId"));
            if (user == null) throw new CloudServer.CloudError("NOT_FOUND", "No such user");
            return user;
        });
        CloudApis.rest("GET", "bbs/getUnreadMessages", (store, request) -> {
            int unread = 0;
            for (JSONObject message : store.list("bbsMessage", null, null)) if (!message.getBooleanValue("read")) unread++;
            return String.valueOf(unread);
        });
        CloudApis.rest("GET", "bbs/users/{uuid}/home", (store, request) -> new JSONObject()
                .fluentPut("topicNum", store.list("bbsTopic", "uuid", request.get("uuid")).size())
                .fluentPut("followNum", store.list("bbsFollow", null, null).size())
                .fluentPut("fansNum", store.list("bbsFollow", "followUuid", request.get("uuid")).size()));
    }
}
