/*
 * The cloud stand-in's rows for the native app's Me tab (com.solvivik.smart.user.fragment): the
 * user's info ("appUser" rows by userid), the forum's unread messages ("bbsMessage" rows to the
 * request's "uid" header not yet read) and a user's forum counts (their "bbsTopic" rows, the "bbsFollow" rows of the user, and
 * of others following them); and for its settings and account screens the profile edits of the
 * user the request's "uid" header names (nickname, avatar, gender, birthday, and a mobile number
 * with the code sent to it; kept on the "appUser" row), the device cloud account's time zone, temperature unit and photo ("user.update" on its
 * "user" row), its end ("user.cancel"), the time zones ("timezone" rows; none stored makes the app
 * use its bundled list), the account service's linked social accounts ("social" rows), and the
 * warranty registration's choices ("name" of "purchasePlatform" and "productBrand" rows) and forms
 * (kept as "warranty" rows); a new account's profile ("users/sync", AES under the app's secret as the app sends it, kept as its "appUser" row) and the
 * app's menu ("appMenu" rows).
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.cryption.AESUtil;
import com.solvivik.smart.common.Constants;

final class UserCenterApis {
    private UserCenterApis() {
    }

    static void register() {
        CloudApis.rest("GET", "users/getInfoByUserId/{userId}", (store, request) -> {
            JSONObject user = store.find("appUser", "userid", request.get("userId"));
            if (user == null) throw new CloudServer.CloudError("NOT_FOUND", "No such user");
            return user;
        });
        CloudApis.rest("GET", "users/getInfoByAccount", (store, request) -> { // the legacy login's look-up, by the account's userName
            JSONObject user = store.find("appUser", "userName", request.get("account"));
            if (user == null) throw new CloudServer.CloudError("NOT_FOUND", "No such user");
            return user;
        });
        CloudApis.rest("POST", "users/sync", (store, request) -> {
            JSONObject profile = JSON.parseObject(AESUtil.decrypt(request.getString("body"), Constants.appSecret));
            store.put("appUser", "userid", profile.fluentPut("userid", profile.get("userId")));
            return "ok";
        });
        CloudApis.rest("GET", "appVersion/menu/getAppMenuList", (store, request) -> store.list("appMenu", null, null));
        CloudApis.rest("GET", "bbs/getUnreadMessages", (store, request) -> {
            int unread = 0;
            for (JSONObject message : store.list("bbsMessage", "to", request.getJSONObject("headers").get("uid"))) if (!message.getBooleanValue("read")) unread++;
            return String.valueOf(unread);
        });
        CloudApis.rest("GET", "bbs/users/{uuid}/home", (store, request) -> new JSONObject()
                .fluentPut("topicNum", store.list("bbsTopic", "uuid", request.get("uuid")).size())
                .fluentPut("followNum", store.list("bbsFollow", null, null).stream()
                        .filter(follow -> String.valueOf(request.get("uuid")).equals(FollowListApis.follower(follow))).count())
                .fluentPut("fansNum", store.list("bbsFollow", "followUuid", request.get("uuid")).size()));

        // A new mobile number for the user of the request's "uid" header, with the code sent to it: kept on their "appUser" row
        CloudApis.rest("POST", "user/info/updatePhone", (store, request) -> {
            if (!AccountApis.codeMatches(store, request.getString("phone"), request.getString("code"))) {
                throw new CloudServer.CloudError("CODE_ERROR", "Wrong verification code");
            }
            JSONObject user = store.find("appUser", "userid", request.getJSONObject("headers").get("uid"));
            if (user == null) throw new CloudServer.CloudError("NOT_FOUND", "No such user");
            user.put("mobile", request.get("phone"));
            return "ok";
        });
        CloudApis.rest("POST", "users/edit", (store, request) -> {
            JSONObject user = store.find("appUser", "userid", request.getJSONObject("headers").get("uid"));
            if (user == null) throw new CloudServer.CloudError("NOT_FOUND", "No such user");
            for (String field : new String[]{"avatar", "gender", "birthday", "checkStatus"}) {
                if (request.containsKey(field)) user.put(field, request.get(field));
            }
            if (request.containsKey("nickName")) user.put("nickname", request.get("nickName"));
            return "ok";
        });
        CloudServer.rest("GET", "/auth-client/social/list", (store, request) -> account(SocialLoginApis.linkedTo(store, request)));
        CloudServer.rest("DELETE", "/auth-client/unbind/{id}", (store, request) ->
                store.remove("social", "id", request.get("id")) ? account("ok") : new JSONObject().fluentPut("code", "404").fluentPut("msg", "No such link"));
        CloudServer.rest("POST", "/auth-client/unregister", (store, request) -> account("ok"));

        CloudApis.rest("GET", "maintenance/options", (store, request) -> new JSONObject()
                .fluentPut("orderFromOptions", names(store, "purchasePlatform"))
                .fluentPut("productBrandOptions", names(store, "productBrand")));
        CloudApis.rest("POST", "maintenance/questionnaire", (store, request) -> {
            request.remove("headers");
            store.add("warranty", request);
            return true;
        });

        CloudServer.api("user.update", (store, request) -> {
            request.remove("gid");
            store.put("user", "uid", request);
            return true;
        });
        CloudServer.api("user.info", (store, request) -> {
            JSONObject user = store.find("user", "uid", request.get("uid"));
            if (user == null) throw new CloudServer.CloudError("USER_NOT_EXISTS", "Account not found");
            return user.getString("uid");
        });
        CloudServer.api("user.cancel", (store, request) -> {
            store.remove("user", "uid", request.get("uid"));
            return true;
        });
        CloudServer.api("tuya.m.timezone.list", (store, request) -> store.list("timezone", null, null));
    }

    private static java.util.List<Object> names(CloudStore store, String table) {
        java.util.List<Object> names = new java.util.ArrayList<>();
        for (JSONObject row : store.list(table, null, null)) names.add(row.get("name"));
        return names;
    }

    /** The account service's answer envelope (code "200" on success). */
    private static JSONObject account(Object data) {
        return new JSONObject().fluentPut("code", "200").fluentPut("msg", "ok").fluentPut("data", data);
    }
}
