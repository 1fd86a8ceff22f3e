/* Stand-in for the vendor speech SDK's result callback with a text answer (0 is success). */
package com.tencent.ai.tvs.core.common;

public interface TVSCallback1 {
    void onSuccess(String result);

    void onError(int errCode);
}
