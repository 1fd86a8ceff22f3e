/*
 * The signed-in user as the user service returns it.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * AppManager.onLoginSuccess fetches this bean by the device-cloud uid, and its error path passes
 * null in its place, so code that reads the profile must allow for a missing one.
 */
public class UserInfoBean implements Serializable {
    /**
     * Three id strings, userid, uid and uuid, are stored independently, and nothing in this class
     * ties them to one another.
     */
    private String userid;
    private String uid;
    private String uuid;
    /**
     * userName and nickname are separate fields that can differ or be null on their own.
     */
    private String userName;
    private String nickname;
    private String avatar;
    private String email;
    private String birthday;
    /**
     * gender, status and checkType are ints starting at 0; their codes are not defined in this
     * class.
     */
    private int gender;
    private int status;
    private int checkType;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
