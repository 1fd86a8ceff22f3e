/*
 * The push center's service as the camera's calls ask for it: it wakes the screen for a call, and
 * keeps the messages it has had (by their data and type) so that a push is shown once, and shows a
 * message over the open page.
 */
package com.calverex.smart.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class PushCenterService extends MicroService {
    public abstract void wakeUpScreen(Context context);

    public abstract boolean ifMsgExist(String data, String msgId, String type);

    public abstract void addCacheMessage(String data, String timestamp, String type);

    /** Shows a message over the open page (title and text). */
    public abstract void showPopWindow(String title, String content);
}
