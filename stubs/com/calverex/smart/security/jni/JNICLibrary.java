/*
 * Stand-in for the security library's native part, which checks the app's signing certificate
 * against the publisher's. That library and the publisher's certificate are not part of this
 * build, so the check cannot pass: every callback is answered CHECK_FAILED.
 */
package com.calverex.smart.security.jni;

import com.calverex.smart.security.callback.ICheckCallback;

public final class JNICLibrary {
    private JNICLibrary() {
    }

    public static void addCheckCallback(ICheckCallback callback) {
        callback.onCheckResult(ICheckCallback.CheckStatus.CHECK_FAILED);
    }
}
