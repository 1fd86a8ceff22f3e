/*
 * Writes test-override values into PresetResolver's static fields and logs each value at warning
 * level before it is stored. Each private setter changes exactly one field, so a value stays in
 * force for the whole process until it is set again.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.helper.IpListLog;

public final class OnlineResolverHook {
    private static final String TAG = "OnlineResolverHook";

    private static void setForceCacheFileUnavailable(boolean forceCacheFileUnavailable) {
        IpListLog.warn(TAG, "setForceCacheFileUnavailable() called with: forceCacheFileUnavailable = [" + forceCacheFileUnavailable + "]");
        PresetResolver.forceCacheFileUnavailable = forceCacheFileUnavailable;
    }

    private static void setForceFetchIpListFailure(boolean forceFetchIpListFailure) {
        IpListLog.warn(TAG, "setForceFetchIpListFailure() called with: forceFetchIpListFailure = [" + forceFetchIpListFailure + "]");
        PresetResolver.forceFetchIpListFailure = forceFetchIpListFailure;
    }

    private static void setForceRetryMillisecond(long forceRetryMillisecond) {
        IpListLog.warn(TAG, "setForceRetryMillisecond() called with: forceRetryMillisecond = [" + forceRetryMillisecond + "]");
        // The value is stored as given, with no range check, so zero or negative values reach
        // PresetResolver unchanged.
        PresetResolver.forceRetryMillisecond = forceRetryMillisecond;
    }

    private static void setForceTimeoutMillisecond(long forceTimeoutMillisecond) {
        IpListLog.warn(TAG, "setForceTimeoutMillisecond() called with: forceTimeoutMillisecond = [" + forceTimeoutMillisecond + "]");
        PresetResolver.forceTimeoutMillisecond = forceTimeoutMillisecond;
    }
}
