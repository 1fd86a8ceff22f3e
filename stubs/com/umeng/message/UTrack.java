/*
 * Stand-in for the Umeng SDK (com.umeng, not served): its reports of the messages shown. No push
 * service reaches this machine, so nothing is reported.
 */
package com.umeng.message;

import android.app.Notification;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance() {
        return INSTANCE;
    }

    public void trackMsgShow(UMessage msg, Notification notification) {
    }
}
