/*
 * The cloud stand-in's personal center (com.calverex.smart.personal.core.PersonalBusiness): the
 * cell config of a home is the "config" text of its row in the table "personalConfig" (homeId), and
 * a home's third-party services are the rows of "personalService" (homeId, type, serviceName,
 * serviceIcon, pageLink or widgetUrl ...), as the app's operator would leave them. The app's online
 * customer service is the row of "onlineCustomer" (csAppCode, tenantCode; none: off), and its
 * unread replies the rows of "customerMessage" (tenantCode, read). The service's REST API gives a
 * user of the service's app (its csAppCode) an access token, kept as a row of "customerToken"
 * (appId, userId, token); another app id is refused (code 401).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class PersonalApis {
    private PersonalApis() {
    }

    static void register() {
        // No row: the home has no config of its own (null), and the app keeps its bundled list.
        CloudServer.api("thing.m.personal.center.config.get", (store, request) -> {
            JSONObject row = store.find("personalConfig", "homeId", request.get("homeId"));
            return row == null ? null : row.getString("config");
        });
        CloudServer.api("thing.m.personal.service.list", (store, request) -> {
            JSONArray services = new JSONArray();
            boolean voiceOnly = true;
            for (JSONObject row : store.list("personalService", "homeId", request.get("homeId"))) {
                if (!String.valueOf(row.get("type")).equals(String.valueOf(request.get("type")))) continue;
                services.add(row);
                voiceOnly &= row.getBooleanValue("voice");
            }
            JSONObject answer = new JSONObject();
            answer.put("appServiceList", services);
            answer.put("onlyVoice", !services.isEmpty() && voiceOnly ? 1 : 0);
            return answer;
        });
        CloudServer.api("thing.m.personal.customer.switch", (store, request) -> store.find("onlineCustomer", null, null));
        CloudServer.api("thing.m.personal.customer.red.point", (store, request) -> {
            int unread = 0;
            for (JSONObject row : store.list("customerMessage", "tenantCode", request.get("tenantCode"))) {
                if (!row.getBooleanValue("read")) unread++;
            }
            return unread;
        });
        CloudServer.rest("GET", "/sdk/api/v5.0/user/accesstoken", (store, request) -> {
            String appId = request.getString("appId");
            if (appId == null || appId.isEmpty() || store.find("onlineCustomer", "csAppCode", appId) == null) {
                return new JSONObject().fluentPut("code", 401);
            }
            String token = UUID.randomUUID().toString();
            store.add("customerToken", new JSONObject().fluentPut("appId", appId)
                    .fluentPut("userId", request.get("userId")).fluentPut("token", token));
            return new JSONObject().fluentPut("code", 200).fluentPut("data", new JSONObject().fluentPut("token", token));
        });
    }
}
