/*
 * Stand-in for the Umeng SDK's vendor-channel click helper (com.umeng, not served): an Activity
 * hands it the intent that a tapped vendor notification opened it with, and it reads the message
 * from the intent's "body" extra (its JSON) and hands it to onMessage.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
    public void onCreate(Activity activity, Intent intent) {
        onNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        try {
            onMessage(new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            Log.w("UmengNotifyClick", "not a push message: " + body);
        }
    }

    public abstract void onMessage(UMessage message);
}
