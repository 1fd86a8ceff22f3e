/*
 * The camera panel's debug log: the log lines an open React Native camera panel captures
 * (addFilterLog), kept until the panel goes, and handed on as they come to the listener the
 * mini-app's debug log sets (setFilterLogInterception) while it is set. The managers of the open
 * panels stand by their device id (mCameraDebugLogManagerHolder).
 */
package com.calverex.smart.ipc.camera.rnpanel;

import android.util.Log;

import com.calverex.smart.android.common.utils.log.ILogInterception;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraDebugLogManager {
    public static final Map<String, CameraDebugLogManager> mCameraDebugLogManagerHolder = new ConcurrentHashMap<>();

    private final List<String> filterLogList = new CopyOnWriteArrayList<>();
    private volatile ILogInterception filterLogInterception;

    public void addFilterLog(String tag, String msg) {
        filterLogList.add(tag + ": " + msg);
        ILogInterception interception = filterLogInterception;
        if (interception != null) {
            interception.log(Log.INFO, tag, msg);
        }
    }

    public List<String> getFilterLogList() {
        return filterLogList;
    }

    public void clearFilterLogList() {
        filterLogList.clear();
    }

    public void setFilterLogInterception(ILogInterception interception) {
        filterLogInterception = interception;
    }
}
