/*
 * Stand-in for the device SDK's member of a home: id, the home, the account, the name shown and
 * whether the member administers the home.
 */
package com.calverex.smart.home.sdk.bean;

public class MemberBean {
    private long memberId;
    private long homeId;
    private String account;
    private String name;
    private boolean admin;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
