/* Stand-in for the vendor speech SDK's third-party sign-in agent: the result callback of a content provider's sign-in. */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public interface CpAuthAgent {
    interface ThirdPartyAuthCallback {
        void onSuccess(CpCredential cpCredential);

        void onFailure(int errCode, String errMsg);
    }
}
