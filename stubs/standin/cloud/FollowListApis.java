/*
 * The cloud stand-in's follow and fan lists of the forum (com.solvivik.smart.post.api.PostApi, the Me
 * tab's follow and fans rows): bbs/follows/list answers, one page (pageNum from 1, pageSize) at a
 * time, type 1 the users whom the user the request's "uid" header names follows and type 2 that
 * user's fans ("bbsFollow" rows: followUuid is the one followed, the follower is the uid header that
 * the row's follow request carried), each as FollowFansBean
 * reads it: the user's uuid, userNickname and userAvatars from their "appUser" row, and whether the
 * caller follows them. bbs/follows/fans/reset clears nothing the stand-in counts.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class FollowListApis {
    private FollowListApis() {
    }

    static void register() {
        CloudApis.rest("POST", "bbs/follows/list", (store, request) -> {
            boolean fans = request.getIntValue("type") == 2;
            String caller = request.getJSONObject("headers").getString("uid");
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject follow : store.list("bbsFollow", fans ? "followUuid" : null, fans ? caller : null)) {
                if (!fans && !java.util.Objects.equals(caller, follower(follow))) continue;
                Object uuid = fans ? follower(follow) : follow.get("followUuid");
                JSONObject user = store.find("appUser", "userid", uuid);
                users.add(new JSONObject().fluentPut("uuid", uuid).fluentPut("userNickname", user == null ? null : user.get("nickname"))
                        .fluentPut("userAvatars", user == null ? null : user.get("avatar"))
                        .fluentPut("follow", !fans || store.list("bbsFollow", "followUuid", uuid).stream().anyMatch(row -> java.util.Objects.equals(caller, follower(row)))));
            }
            int size = request.getIntValue("pageSize") > 0 ? request.getIntValue("pageSize") : 10;
            int from = Math.min(users.size(), (Math.max(1, request.getIntValue("pageNum")) - 1) * size);
            return users.subList(from, Math.min(users.size(), from + size));
        });
        CloudApis.rest("POST", "bbs/follows/fans/reset", (store, request) -> "ok");
    }

    /** The user who sent the row's follow request. */
    static String follower(JSONObject follow) {
        JSONObject headers = follow.getJSONObject("headers");
        return headers == null ? null : headers.getString("uid");
    }
}
