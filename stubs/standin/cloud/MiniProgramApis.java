/*
 * The cloud stand-in's mini-program service (issue 22, com.zenlanex.smart.gzlminiapp.core.download
 * .GZLAtopRequest): whether a mini program asks for permission consent is the "needAuth" of its
 * "miniProgramAuth" row (miniProgramId); with no row it asks for none.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class MiniProgramApis {
    private MiniProgramApis() {
    }

    static void register() {
        CloudServer.api("thing.m.miniprogram.auth.check", (store, request) -> {
            JSONObject row = store.find("miniProgramAuth", "miniProgramId", request.get("miniProgramId"));
            return row != null && row.getBooleanValue("needAuth");
        });
    }
}
