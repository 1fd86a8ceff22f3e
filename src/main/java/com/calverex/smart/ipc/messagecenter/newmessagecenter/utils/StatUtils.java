/*
 * Reports message-center entry events to the SDK statistics service. Each public method covers one
 * screen: the main entry, the detail view or the classify view. Each one sends that screen's fixed
 * event name with the device id as its only parameter. Calls with a null or empty device id send
 * nothing.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.text.TextUtils;

import com.calverex.sdk.os.ThingOSDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * New message center statistics utility
 *
 */
public class StatUtils {
    public static void entryNMCEvent(String devId){
        if (TextUtils.isEmpty(devId)){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        event("thing_lq4akqysv0uvtbah6e8qcbz9ur89a2", params);
    }

    public static void entryNMCDetailEvent(String devId){
        if (TextUtils.isEmpty(devId)){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        event("thing_nc51aub1i50at7bml8ya119bt86b1i5",params);
    }

    public static void entryNMCClassifyEvent(String devId){
        if (TextUtils.isEmpty(devId)){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        event("thing_3kwux32vfre4w8rdb7rll9t06sbyssx",params);
    }


    private static void event(String eventName, Map<String, Object> params){
        // All three entry methods go through this single place to reach the SDK statistics
        // reporter.
        ThingOSDevice.getThingSDKStat().event(eventName,params);
    }
}
