/*
 * Stand-in for the device SDK's User (com.tuya, not served): the signed-in account, as data.
 */
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;
    private String username;
    private String nickName;
    private String email;
    private String mobile;
    private String phoneCode;
    private String headPic;
    private String timezoneId;
    private String sid;
    private int userType;
    private com.calverex.smart.android.user.bean.Domain domain;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public com.calverex.smart.android.user.bean.Domain getDomain() {
        return domain;
    }

    public void setDomain(com.calverex.smart.android.user.bean.Domain domain) {
        this.domain = domain;
    }
}
