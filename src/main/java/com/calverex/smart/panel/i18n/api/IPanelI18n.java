package com.calverex.smart.panel.i18n.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.Map;

/** A product panel's texts by language (language -> key -> text), fetched by updateI18n. */
public interface IPanelI18n {
    Map<String, Map<String, Object>> getI18nMap(I18nRequestParam param);

    void updateI18n(I18nRequestParam param, IThingResultCallback<Object> callback);
}
