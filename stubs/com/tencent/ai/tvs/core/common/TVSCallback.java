/* Stand-in for the vendor speech SDK's result callback. */
package com.tencent.ai.tvs.core.common;

public interface TVSCallback {
    void onSuccess();

    void onError(int errCode);
}
