/* Stand-in for the vendor speech SDK's profile of the signed-in user. */
package com.tencent.ai.tvs.core.account;

public class TVSUserInfo {
    public String avatarUrl = "";
    public String nickname = "";
}
