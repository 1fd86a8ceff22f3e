/*
 * The cloud stand-in's AI stream gate (com.calverex.sdk.aistream.ThingAiStream):
 * thing.m.ai.stream.connect.info gives a client its stream address (this stand-in's own) and a
 * new token, kept as an "aiStreamToken" row (clientType, token).
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.UUID;

final class AiStreamApis {
    private AiStreamApis() {
    }

    static void register() {
        CloudServer.api("thing.m.ai.stream.connect.info", (store, request) -> {
            URI address = URI.create(CloudServer.url());
            String token = UUID.randomUUID().toString();
            store.add("aiStreamToken", new JSONObject().fluentPut("clientType", request.get("clientType")).fluentPut("token", token));
            return new JSONObject().fluentPut("host", address.getHost()).fluentPut("port", address.getPort()).fluentPut("token", token);
        });
    }
}
