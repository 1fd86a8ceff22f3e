/* Stand-in for the vendor speech SDK's core, which a host app hands in (DmSdkProvider.core). */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.account.AuthDelegate;

public interface ICore {
    boolean isLoggedIn();

    AuthDelegate getAuthDelegate();

    boolean isWXAppInstalled();

    void onStartWxPay();
}
