/* Stand-in for the Umeng push SDK's message (not served): title, text and the raw payload. */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        this.title = raw.optString("title");
        this.text = raw.optString("text");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
