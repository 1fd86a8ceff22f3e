/*
 * Stand-in for the Umeng crash SDK's test service, whose mode DeferredInitTask's step 0 reads
 * before it throws its test crash. The crash SDK is not here: the mode is a plain field, 0 unless
 * set.
 */
package com.evteria.smart;

public final class UmengCrashTestService {
    public static int mode;

    private UmengCrashTestService() {
    }
}
