package com.zenlanex.smart.gzlminiapp.ide.impl;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService;

/**
 * The IDE debug channel's JSON-RPC 2.0 messages (in no file; written from its callers, with the
 * members the built ones call): a logic-layer event posted to the IDE goes out as a "postEvent"
 * notification through the IDE's message client.
 */
public final class JsonRPC2 {
    private JsonRPC2() {
    }

    static String notification(String method, Object params) {
        JSONObject message = new JSONObject();
        message.put("jsonrpc", "2.0");
        message.put("method", method);
        message.put("params", params);
        return message.toJSONString();
    }

    public static void sendPostEvent(String event) {
        MqttClientService.getInstance().sendMessage(notification("postEvent", event));
    }
}
