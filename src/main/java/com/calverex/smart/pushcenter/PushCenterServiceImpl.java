/*
 * The push center's service (PushCenterService): it turns the screen on for a call, keeps the
 * messages it has had by their type and data (with the time each came) so that a push is taken
 * once, and shows a message over the open page in the push banner (PopDialogActivity).
 */
package com.calverex.smart.pushcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.pushcenter.view.PopDialogActivity;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.calverex.smart.api.PushCenterService")
public class PushCenterServiceImpl extends PushCenterService {
    /** How long a call keeps the screen on, in milliseconds. */
    private static final long WAKE_UP_MILLIS = 10_000L;

    /** The time of each message had, by its type and data. */
    private final Map<String, String> messages = new ConcurrentHashMap<>();

    @Override
    public void wakeUpScreen(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power == null || power.isInteractive()) return;
        PowerManager.WakeLock wakeLock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "PushCenter:wakeUp");
        wakeLock.acquire(WAKE_UP_MILLIS);
    }

    @Override
    public boolean ifMsgExist(String data, String msgId, String type) {
        return data != null && messages.containsKey(type + ":" + data);
    }

    @Override
    public void addCacheMessage(String data, String timestamp, String type) {
        if (data != null) messages.put(type + ":" + data, String.valueOf(timestamp));
    }

    @Override
    public void showPopWindow(String title, String content) {
        Bundle message = new Bundle();
        message.putString("title", title);
        message.putString("content", content);
        mBase.startActivity(new Intent(mBase, PopDialogActivity.class).putExtra("bundle", message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
