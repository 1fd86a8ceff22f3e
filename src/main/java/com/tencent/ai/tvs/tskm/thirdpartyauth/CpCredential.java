package com.tencent.ai.tvs.tskm.thirdpartyauth;

public class CpCredential {
    public final ThirdPartyCp cp;
    public final String appId;
    public final String acctId;
    public final String accessToken;

    /**
     * 凭证
     *
     * @param cp                  第三方CP
     * @param appId               第三方CP应用号
     * @param acctId              第三方CP账号
     * @param accessToken         第三方CP accessToken
     * @param expiredTimeTimeSpan 未使用
     */
    public CpCredential(ThirdPartyCp cp, String appId, String acctId, String accessToken, long expiredTimeTimeSpan) {
        this.cp = cp;
        this.appId = appId;
        this.acctId = acctId;
        this.accessToken = accessToken;
    }


}
