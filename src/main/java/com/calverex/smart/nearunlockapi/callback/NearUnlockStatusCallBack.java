/* The answer of a near-unlock check or operation: a result, or a code with its name. */
package com.calverex.smart.nearunlockapi.callback;

public interface NearUnlockStatusCallBack {
    void onSuc(boolean result);

    void onFail(int code, String message);
}
