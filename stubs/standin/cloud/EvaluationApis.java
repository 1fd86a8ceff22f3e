/*
 * The cloud stand-in's device evaluation (com.calverex.smart.device.evaluation): the labels offered
 * are the rows of "evaluationLabel" (name), as the operator would leave them; a user's evaluation of
 * a device is the row of "deviceEvaluation" (uid, devId, productId, score, labels, recommend), the
 * last one replacing the earlier.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class EvaluationApis {
    private EvaluationApis() {
    }

    static void register() {
        CloudServer.api("thing.m.device.evaluation.label.list", (store, request) -> new JSONArray(new java.util.ArrayList<Object>(store.list("evaluationLabel", null, null))));
        CloudServer.api("thing.m.device.evaluation.last.get", (store, request) -> find(store, request.getString("uid"), request.getString("devId")));
        CloudServer.api("thing.m.device.evaluation.update", (store, request) -> {
            if (request.getString("uid") == null) throw new CloudServer.CloudError("USER_NOT_LOGIN", "no user signed in");
            int score = request.getIntValue("score");
            if (score < 1 || score > 5) throw new CloudServer.CloudError("PARAM_ILLEGAL", "score must be 1 to 5");
            JSONObject earlier = find(store, request.getString("uid"), request.getString("devId"));
            if (earlier != null) store.remove("deviceEvaluation", "id", earlier.get("id"));
            JSONObject row = new JSONObject();
            for (String field : new String[]{"uid", "devId", "productId", "score", "labels", "recommend"}) row.put(field, request.get(field));
            store.add("deviceEvaluation", row);
            return true;
        });
    }

    private static JSONObject find(CloudStore store, String uid, String devId) {
        for (JSONObject row : store.list("deviceEvaluation", "devId", devId)) {
            if (row.getString("uid") != null && row.getString("uid").equals(uid)) return row;
        }
        return null;
    }
}
