/*
 * Turns the native library's signature-check status into a boolean for a caller-supplied callback.
 */
package com.calverex.smart.security.watchdog;

import com.calverex.smart.security.callback.ICheckCallback;
import com.calverex.smart.security.jni.JNICLibrary;
import com.calverex.smart.security.watchdog.api.ICheckSignatureCallback;

/**
 * @des app重签名监听
 */
public class ResignMonitor {
    /**
     * 添加重签名监测回调
     */
    public static void addResignCheckCallback(ICheckSignatureCallback checkSignatureCallback) {
        // The lambda is registered even when the callback is null; that null check runs only when
        // a status arrives. CHECK_SUCCESS maps to true and every other status maps to false.
        JNICLibrary.addCheckCallback(checkStatus -> {
            if (checkSignatureCallback != null) {
                checkSignatureCallback.onResult(checkStatus == ICheckCallback.CheckStatus.CHECK_SUCCESS);
            }
        });
    }
}
