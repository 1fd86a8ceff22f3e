/*
 * The cloud stand-in's mini-program service (com.zenlanex.smart.gzlminiapp.core.download
 * .GZLAtopRequest): whether a mini program asks for permission consent is the "needAuth" of its
 * "miniProgramAuth" row (miniProgramId); with no row it asks for none. The kit whitelist lists the
 * "kitWhitelist" rows (moduleName, methodName, miniprogramIds). An entrance code's config (the mini
 * app and page a code opens) is its "entranceConfig" row (entranceCode, miniprogramId, channelId,
 * miniprogramVersion, miniprogramPath). The mini apps' system config is the "miniProgramSystemConfig"
 * row's "config" object ({} with no row). A mini app's information collection scopes are its
 * "miniProgramAuthScope" row's dataAuthInfoList (i18nCode, scope, icon; none with no row). An IDE debug token links when a "debugToken" row holds it
 * (token). The container's own translations are the "miniProgramBaseI18n" row (version, langContent:
 * a language's texts under its tag), answered for the asked language (langKey); with no row, none.
 * The JS framework the container runs is the "miniProgramFramework" row (jssdkVersion, jssdkUrl,
 * randomNumber, versionStatus); a mini program's release is its "miniProgramInfo" row (miniProgramId
 * and the release's fields as the client reads them: versionCode, codeDownloadUrl, checkInfoVO ...);
 * an unknown one fails. A mini program's own texts are its "miniProgramI18n" row (miniProgramId, version, langContent), in
 * the form of the container's; with no row there is nothing new ("{}").
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class MiniProgramApis {
    private MiniProgramApis() {
    }

    static void register() {
        CloudServer.api("thing.m.miniprogram.auth.check", (store, request) -> {
            JSONObject row = store.find("miniProgramAuth", "miniProgramId", request.get("miniProgramId"));
            return row != null && row.getBooleanValue("needAuth");
        });
        CloudServer.api("thing.m.miniprogram.auth.scope.info", (store, request) -> {
            JSONObject row = store.find("miniProgramAuthScope", "miniProgramId", request.get("miniProgramId"));
            return new JSONObject().fluentPut("dataAuthInfoList", row == null ? new com.alibaba.fastjson.JSONArray() : row.get("dataAuthInfoList"));
        });
        CloudServer.api("thing.m.miniprogram.entrance.config.get", (store, request) -> {
            JSONObject configMap = new JSONObject();
            for (Object code : JSON.parseArray(String.valueOf(request.get("entranceCodes")))) {
                JSONObject row = store.find("entranceConfig", "entranceCode", code);
                if (row != null) configMap.put(String.valueOf(code), row);
            }
            return new JSONObject().fluentPut("configMap", configMap);
        });
        CloudServer.api("m.iot.miniprogram.system.config", (store, request) -> {
            JSONObject row = store.find("miniProgramSystemConfig", null, null);
            Object config = row == null ? null : row.get("config");
            return config == null ? "{}" : JSON.toJSONString(config);
        });
        CloudServer.api("thing.m.miniprogram.debug.token.link",
                (store, request) -> store.find("debugToken", "token", request.get("debugToken")) != null);
        CloudServer.api("thing.m.miniprogram.kit.list.query", (store, request) -> {
            JSONObject result = new JSONObject();
            result.put("kitInfoList", store.list("miniProgramKit", null, null));
            result.put("tttScopeInfo", store.find("tttScopeInfo", null, null));
            return result;
        });
        CloudServer.api("thing.m.miniprogram.kit.whitelist.query", (store, request) -> {
            JSONObject result = new JSONObject();
            result.put("kitWhitelistInfoList", store.list("kitWhitelist", null, null));
            return result;
        });
        CloudServer.api("thing.m.miniprogram.basiclibrary.get", (store, request) -> {
            JSONObject row = store.find("miniProgramFramework", null, null);
            if (row == null) throw new CloudServer.CloudError("FRAMEWORK_NOT_FOUND", "No framework");
            return row;
        });
        CloudServer.api("thing.m.miniprogram.info.get", (store, request) -> {
            JSONObject row = store.find("miniProgramInfo", "miniProgramId", request.get("miniprogramId"));
            if (row == null) throw new CloudServer.CloudError("MINIPROGRAM_NOT_FOUND", "No such mini program");
            return row;
        });
        CloudServer.api("thing.m.miniprogram.i18n.get", (store, request) -> {
            JSONObject row = store.find("miniProgramI18n", "miniProgramId", request.get("miniProgramId"));
            if (row == null) return "{}";
            JSONObject pack = new JSONObject().fluentPut("langKey", request.get("langKey"));
            pack.put("version", row.getString("version"));
            pack.put("langContent", row.get("langContent"));
            return pack.toJSONString();
        });
        CloudServer.api("thing.m.miniprogram.i18n.base.get", (store, request) -> {
            JSONObject row = store.find("miniProgramBaseI18n", null, null);
            JSONObject pack = new JSONObject().fluentPut("langKey", request.get("langKey"));
            pack.put("version", row == null ? "0" : row.getString("version"));
            pack.put("langContent", row == null || row.get("langContent") == null ? new JSONObject() : row.get("langContent"));
            return pack.toJSONString();
        });
    }
}
