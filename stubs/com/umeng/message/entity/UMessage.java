/*
 * Stand-in for the Umeng SDK (com.umeng, not served): a push message, as data.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public String ticker;
    public String display_type;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        title = raw.optString("title");
        text = raw.optString("text");
        custom = raw.optString("custom");
        ticker = raw.optString("ticker");
        display_type = raw.optString("display_type");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
