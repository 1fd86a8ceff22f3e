/*
 * The cloud stand-in's smart push recommendations (m.ecm.cvas.service.push.recommend.get): the
 * recommended mini apps of a device are its rows of "pushRecommend" (deviceId; recommend, with its
 * recommendCode, contentForm, contentType and materialList; targetMiniAppInfo with its fullLink;
 * miniAppId), whatever the trigger scene, content form or display effect asked; none without a row.
 * The recommendations' mini app (m.ecm.cvas.service.push.recommend.miniapp.id), which the app fetches ahead, is
 * the miniAppId of the latest row that names one, its path the row's targetMiniAppInfo fullLink; none without.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class PushRecommendApis {
    private PushRecommendApis() {
    }

    static void register() {
        CloudServer.api("m.ecm.cvas.service.push.recommend.get",
                (store, request) -> new JSONArray(new java.util.ArrayList<>(store.list("pushRecommend", "deviceId", request.get("deviceId")))));
        CloudServer.api("m.ecm.cvas.service.push.recommend.miniapp.id", (store, request) -> {
            List<JSONObject> rows = store.list("pushRecommend", null, null);
            for (int i = rows.size() - 1; i >= 0; i--) {
                JSONObject row = rows.get(i);
                if (row.getString("miniAppId") == null) continue;
                JSONObject target = row.getJSONObject("targetMiniAppInfo");
                return new JSONObject().fluentPut("miniAppId", row.get("miniAppId")).fluentPut("path", target == null ? null : target.get("fullLink"));
            }
            return null;
        });
    }
}
