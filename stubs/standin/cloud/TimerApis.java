/*
 * The cloud stand-in's timers (the timer module's ThingTimerService): a timer of a device or group
 * is a "timer" row (its id answered as groupId, as the module reads it) with its category (task
 * name), loops, status and actions; its time and data point values ("value") are read from the
 * actions the app sends. Status changes switch timers on or off or delete them.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class TimerApis {
    private TimerApis() {
    }

    static void register() {
        CloudServer.api("thing.m.timer.add", (store, request) -> {
            String devId = request.getString("devId");
            if (devId == null || devId.isEmpty()) throw new CloudServer.CloudError("INVALID_PARAM", "no devId");
            JSONObject timer = store.add("timer", withActions(request));
            timer.put("groupId", String.valueOf(timer.get("id")));
            return timer.get("groupId");
        });
        CloudServer.api("thing.m.timer.update", (store, request) -> {
            JSONObject timer = store.find("timer", "groupId", request.get("groupId"));
            if (timer == null) throw new CloudServer.CloudError("NOT_FOUND", "no timer " + request.get("groupId"));
            request.remove("gid");
            request.remove("devId");
            timer.putAll(withActions(request));
            return true;
        });
        CloudServer.api("thing.m.timer.list", (store, request) -> {
            List<JSONObject> timers = new ArrayList<>();
            for (JSONObject timer : store.list("timer", "devId", request.get("devId"))) {
                if (Objects.equals(timer.get("category"), request.get("category"))) timers.add(timer);
            }
            return timers;
        });
        CloudServer.api("thing.m.timer.status.update", (store, request) -> {
            JSONArray ids = request.getJSONArray("ids");
            List<JSONObject> timers = new ArrayList<>();
            for (JSONObject timer : store.list("timer", "devId", request.get("devId"))) {
                boolean named = ids == null ? Objects.equals(timer.get("category"), request.get("category")) : ids.contains(timer.get("groupId"));
                if (named) timers.add(timer);
            }
            if (ids != null && timers.size() < ids.size()) throw new CloudServer.CloudError("NOT_FOUND", "no timer among " + ids);
            String status = request.getString("status");
            for (JSONObject timer : timers) {
                if ("DELETE".equals(status)) store.remove("timer", "groupId", timer.get("groupId"));
                else timer.put("status", "OPEN".equals(status) ? 1 : 0);
            }
            return true;
        });
        CloudServer.api("thing.m.timer.timezone.update", (store, request) -> store.put("timezone", "kind", request.fluentPut("kind", "app")) != null);
        CloudApis.update("thing.m.device.timezone.update", "device", "devId");
        CloudServer.api("thing.m.timer.notice.support", (store, request) -> {
            if (store.find("device", "devId", request.get("devId")) == null) throw new CloudServer.CloudError("NOT_FOUND", "no device " + request.get("devId"));
            return true;
        });
    }

    /** The request with the time and data point values of its actions ({"time": "08:00", "dps": {...}}). */
    private static JSONObject withActions(JSONObject request) {
        JSONObject actions = request.getString("actions") == null ? null : JSON.parseObject(request.getString("actions"));
        if (actions != null) {
            request.put("time", actions.getString("time"));
            request.put("value", JSON.toJSONString(actions.get("dps")));
        }
        return request;
    }
}
