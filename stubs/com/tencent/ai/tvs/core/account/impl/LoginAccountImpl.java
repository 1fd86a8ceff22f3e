/* Stand-in for the vendor speech SDK's signed-in account: no platform while nobody is signed in. */
package com.tencent.ai.tvs.core.account.impl;

import com.tencent.ai.tvs.env.ELoginPlatform;

public class LoginAccountImpl {
    public ELoginPlatform platform;
    private String appId = "";
    public String openId = "";
    public String accessToken = "";

    public String getAppId(ELoginPlatform platform) {
        return platform == this.platform ? appId : "";
    }
}
