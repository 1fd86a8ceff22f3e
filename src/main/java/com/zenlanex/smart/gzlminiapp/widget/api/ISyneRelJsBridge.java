package com.zenlanex.smart.gzlminiapp.widget.api;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/** A widget's web view as its bridge and API channel reach it: an event, or data, sent to the widget's page. */
public interface ISyneRelJsBridge {
    void sendEventToWebView(String miniAppId, String eventName, String widgetId, String srcWidgetId, String data);

    void sendToWebView(String widgetId, String eventName, @Nullable JSONObject data);
}
