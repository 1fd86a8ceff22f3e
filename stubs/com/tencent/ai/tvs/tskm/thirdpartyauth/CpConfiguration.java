/* Stand-in for the vendor speech SDK's content provider settings: the skill an account binds to and its account and token types. */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public class CpConfiguration {
    public final String skillId;
    public final String acctType;
    public final String tokenType;
    public final String appId;

    public CpConfiguration(String skillId, String acctType, String tokenType, String appId) {
        this.skillId = skillId;
        this.acctType = acctType;
        this.tokenType = tokenType;
        this.appId = appId;
    }
}
