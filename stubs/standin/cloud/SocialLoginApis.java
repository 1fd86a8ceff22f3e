/*
 * The cloud stand-in's WeChat accounts for the native app's account service (auth-client): a
 * signed-in user links the WeChat account of a code ("social/bind", kept as a "social" row that
 * "social/list" answers to that user), and the sign-in with the social grant ("login", which AccountApis hands
 * here once the body is read) signs in the user that WeChat account is linked to, or answers
 * "10012" (no account) for one linked to none. The stand-in can't ask WeChat whose code it is: the
 * code WeChat hands the app names the WeChat account (the row's "authId"). It also answers WeChat's
 * open API (sns): a code's token and the profile of the account it names.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class SocialLoginApis {
    private SocialLoginApis() {
    }

    static void register() {
        CloudServer.rest("POST", "/auth-client/social/bind", (store, request) -> {
            JSONObject user = AccountApis.signedIn(store, request);
            if (user == null) return AccountApis.envelope("401", "Not signed in", null);
            String code = request.getString("code");
            if (code == null || code.isEmpty()) return AccountApis.envelope("400", "No WeChat code", null);
            JSONObject linked = linked(store, request.getString("source"), code);
            if (linked == null) {
                store.add("social", new JSONObject().fluentPut("userId", "u" + user.get("id")).fluentPut("authId", code)
                        .fluentPut("source", request.getString("source")).fluentPut("userName", user.get("userName"))
                        .fluentPut("nickName", code).fluentPut("email", "").fluentPut("avatar", ""));
            } else if (!linked.getString("userName").equals(user.getString("userName"))) {
                return AccountApis.envelope("10013", "This WeChat account is linked to another user", null);
            }
            return AccountApis.envelope("200", "ok", "ok");
        });
        // WeChat's open API (WXAuthRepository): a code is exchanged for a token of the WeChat account
        // it names (its openid), and the token reads that account's profile.
        CloudServer.rest("GET", "/sns/oauth2/access_token", (store, request) -> {
            String code = request.getString("code");
            if (code == null || code.isEmpty()) return new JSONObject().fluentPut("errcode", 40029).fluentPut("errmsg", "invalid code");
            String token = UUID.randomUUID().toString();
            store.add("wxToken", new JSONObject().fluentPut("access_token", token).fluentPut("openid", code));
            return new JSONObject().fluentPut("access_token", token).fluentPut("expires_in", 7200).fluentPut("refresh_token", "")
                    .fluentPut("openid", code).fluentPut("scope", "snsapi_userinfo").fluentPut("unionid", code);
        });
        CloudServer.rest("GET", "/sns/userinfo", (store, request) -> {
            JSONObject token = store.find("wxToken", "access_token", request.get("access_token"));
            if (token == null || !token.getString("openid").equals(request.getString("openid"))) {
                return new JSONObject().fluentPut("errcode", 40001).fluentPut("errmsg", "invalid credential");
            }
            return new JSONObject().fluentPut("openid", token.get("openid")).fluentPut("nickname", token.get("openid"))
                    .fluentPut("unionid", token.get("openid")).fluentPut("privilege", new ArrayList<>());
        });
    }

    /** The social grant's sign-in: the decrypted body names the WeChat code ("socialCode") and its "source". */
    static JSONObject login(CloudStore store, JSONObject account) {
        JSONObject linked = linked(store, account.getString("source"), account.getString("socialCode"));
        JSONObject user = linked == null ? null : store.find("user", "userName", linked.get("userName"));
        if (user == null) return AccountApis.envelope("10012", "Account not found", null);
        String token = UUID.randomUUID().toString();
        store.add("token", new JSONObject().fluentPut("token", token).fluentPut("userName", user.getString("userName")));
        return AccountApis.envelope("200", "ok", new JSONObject().fluentPut("access_token", token)
                .fluentPut("client_id", "app").fluentPut("expire_in", 7200));
    }

    /** The "social" rows of the signed-in user ("social/list"); none when no one is signed in. */
    static List<JSONObject> linkedTo(CloudStore store, JSONObject request) {
        JSONObject user = AccountApis.signedIn(store, request);
        return user == null ? new ArrayList<>() : store.list("social", "userName", user.get("userName"));
    }

    private static JSONObject linked(CloudStore store, String source, String code) {
        for (JSONObject row : store.list("social", "authId", code)) {
            if (String.valueOf(source).equalsIgnoreCase(row.getString("source"))) return row;
        }
        return null;
    }
}
