/*
 * Stand-in for the device SDK's MemberBean (com.tuya, not served): a member of a home, as data.
 */
package com.tuya.smart.home.sdk.bean;

public class MemberBean {
    private long memberId;
    private long homeId;
    private String nickName;
    private String account;
    private boolean admin;

    public long getMemberId() {
        return memberId;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }

    public boolean isAdmin() {
        return admin;
    }
}
