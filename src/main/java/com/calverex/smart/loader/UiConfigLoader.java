package com.calverex.smart.loader;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.uibizcomponents.utils.TemplateUtils;

/**
 * The UI kit's table of theme styles: the asset ui_config.json maps a theme id (a view's
 * thingThemeID) to its style's settings. An app that ships no table gives no styles.
 */
public final class UiConfigLoader {

    private static JSONObject table;

    private UiConfigLoader() {
    }

    /** The settings of the style [themeId] as [clz], or null when the table has no such style. */
    public static <T> T getConfig(String themeId, Class<T> clz) {
        if (TextUtils.isEmpty(themeId)) {
            return null;
        }
        JSONObject style = table().getJSONObject(themeId);
        return style == null ? null : style.toJavaObject(clz);
    }

    private static synchronized JSONObject table() {
        if (table == null) {
            String content = TemplateUtils.getContent(MicroContext.getApplication(), "ui_config.json");
            table = content == null ? new JSONObject() : JSON.parseObject(content);
        }
        return table;
    }
}
