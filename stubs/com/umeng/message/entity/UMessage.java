/*
 * Stand-in for the Umeng SDK (com.umeng, not served): a push message, as data.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        title = raw.optString("title");
        text = raw.optString("text");
        custom = raw.optString("custom");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
