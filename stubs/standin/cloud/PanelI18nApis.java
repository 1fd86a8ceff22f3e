/*
 * The cloud stand-in's panel texts (com.calverex.smart.panel.i18n.PanelI18nManager):
 * thing.m.panel.i18n.get answers a language's pack, the JSON text of {productId: texts} of every
 * "panelI18n" row (productId, lang, texts) of the request's lang.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class PanelI18nApis {
    private PanelI18nApis() {
    }

    static void register() {
        CloudServer.api("thing.m.panel.i18n.get", (store, request) -> {
            JSONObject pack = new JSONObject();
            for (JSONObject row : store.list("panelI18n", "lang", request.get("lang"))) pack.put(row.getString("productId"), row.get("texts"));
            return pack.toJSONString();
        });
    }
}
