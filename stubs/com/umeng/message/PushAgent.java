/*
 * Stand-in for the Umeng SDK (com.umeng, not served): the push agent. No push service reaches this machine: registration fails with a message, and the handlers are kept for messages handed in.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent instance;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The name of the channel that a message the app shows itself is posted on. */
    public String getNotificationChannelName() {
        return "Notifications";
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "no push service in this build");
    }

    /** Binds an alias to the device's push registration: there is none here, so it fails. */
    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, "no push service in this build");
    }
}
