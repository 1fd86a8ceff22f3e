/*
 * Records which SDK versions are in use for Bugly as plain key/value pairs in a private
 * SharedPreferences file.
 */
package com.tencent.ai.tvs.base.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;

/**
 * 保存Bugly中使用的SDK信息的辅助类
 **/
public class DmSdkInternalBuglyHelper {

    /**
     * 保存Bugly中使用的sdkId和sdkVersion
     */
    public static void saveBuglySdkInfo(Context app, String sdkId, String sdkVersion) {
        // Each sdkId is one key, so saving the same sdkId again overwrites its earlier version.
        // apply() returns at once and writes to disk in the background.
        SharedPreferences spf = app.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        String key = sdkId;
        String value = sdkVersion;
        edit.putString(key, value);
        edit.apply();

        DMLog.info("BuglyHelper", "initSdkCrashReport: Write BuglySdkInfos, sdkId = ["
                + sdkId + "], sdkVersion = [" + sdkVersion + "]");
    }
}
