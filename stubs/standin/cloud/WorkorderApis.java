/*
 * The cloud stand-in's rows for the native app's after-sales work orders (RuiyunRetrofit, under
 * <cloud.url>/workorder/): the form's products ("workorderProduct" rows: productnumber,
 * name, new_productgroupidname, new_productmodule_idname), its sales channels ("salesChannel" rows:
 * evteria_name, evteria_channel_code), and the orders sent, kept as "workorder" rows; an order
 * naming a product number that no product row has is refused.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class WorkorderApis {
    private WorkorderApis() {
    }

    static void register() {
        CloudServer.rest("GET", "/workorder/products", (store, request) -> entities(store, "workorderProduct"));
        CloudServer.rest("GET", "/workorder/channels", (store, request) -> entities(store, "salesChannel"));
        CloudServer.rest("POST", "/workorder/orders", (store, request) -> {
            JSONArray lines = request.getJSONArray("lk_new_srv_workorder_new_srv_productline_new_workorder_id");
            for (int i = 0; lines != null && i < lines.size(); i++) {
                JSONObject product = lines.getJSONObject(i).getJSONObject("new_product_id");
                Object number = product == null ? null : product.getJSONObject("keyattributes").get("productnumber");
                if (store.find("workorderProduct", "productnumber", number) == null) {
                    return new JSONObject().fluentPut("ErrorCode", 1).fluentPut("Message", "Unknown product " + number);
                }
            }
            request.remove("headers");
            JSONObject order = store.add("workorder", request);
            return new JSONObject().fluentPut("ErrorCode", 0).fluentPut("Message", "ok").fluentPut("Data", String.valueOf(order.get("id")));
        });
    }

    private static JSONObject entities(CloudStore store, String table) {
        return new JSONObject().fluentPut("Data", new JSONObject().fluentPut("Entities", store.list(table, null, null)));
    }
}
