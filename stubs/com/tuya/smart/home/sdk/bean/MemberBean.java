/*
 * Stand-in for the device SDK's MemberBean (com.tuya, not served): a member of a home, the newer
 * SDK's member with the nickname this generation reads.
 */
package com.tuya.smart.home.sdk.bean;

public class MemberBean extends com.calverex.smart.home.sdk.bean.MemberBean {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
