/*
 * The cloud stand-in's smart push recommendations (m.ecm.cvas.service.push.recommend.get): the
 * recommended mini apps of a device are its rows of "pushRecommend" (deviceId; recommend, with its
 * recommendCode, contentForm, contentType and materialList; targetMiniAppInfo with its fullLink;
 * miniAppId), whatever the trigger scene, content form or display effect asked; none without a row.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;

final class PushRecommendApis {
    private PushRecommendApis() {
    }

    static void register() {
        CloudServer.api("m.ecm.cvas.service.push.recommend.get",
                (store, request) -> new JSONArray(new java.util.ArrayList<>(store.list("pushRecommend", "deviceId", request.get("deviceId")))));
    }
}
