/*
 * Part of the cloud stand-in: the health data center. The categories whose devices'
 * data is handled on the phone ("healthLocalCategory" rows: category), a product's local config
 * and validation text ("healthLocalConfig" rows: productId, config, validate). No file names these
 * APIs: the data center fetches the three through its atop beans, so the names are ours.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HealthApis {
    private HealthApis() {
    }

    static void register() {
        CloudServer.api("thing.m.health.local.category.list", (store, request) -> {
            JSONArray categories = new JSONArray();
            for (JSONObject row : store.list("healthLocalCategory", null, null)) categories.add(row.get("category"));
            return new JSONObject().fluentPut("categoryList", categories);
        });
        CloudServer.api("thing.m.health.local.config.get", (store, request) -> {
            JSONObject row = config(store, request);
            return new JSONObject().fluentPut("productId", row.get("productId")).fluentPut("config", row.get("config"));
        });
        CloudServer.api("thing.m.health.local.validate.get", (store, request) -> config(store, request).getString("validate"));
    }

    private static JSONObject config(CloudStore store, JSONObject request) throws CloudServer.CloudError {
        JSONObject row = store.find("healthLocalConfig", "productId", request.get("productId"));
        if (row == null) throw new CloudServer.CloudError("NOT_FOUND", "no local config of product " + request.get("productId"));
        return row;
    }
}
