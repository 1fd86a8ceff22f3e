/* Stand-in for the vendor speech SDK's account of the signed-in user: its platform and tokens. */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.env.ELoginPlatform;

public class TVSAccountInfo {
    private ELoginPlatform platform;
    private String openID = "";
    private String accessToken = "";
    private String appId = "";
    private String tvsID = "";

    public ELoginPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(ELoginPlatform platform) {
        this.platform = platform;
    }

    public String getOpenID() {
        return openID;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getTvsID() {
        return tvsID;
    }

    @Override
    public String toString() {
        return "TVSAccountInfo{platform=" + platform + ", openID=" + openID + ", appId=" + appId + "}";
    }
}
