/*
 * The account record that registration and profile edits send to the user service; the login
 * reply carries its token too.
 */
package com.solvivik.smart.bean;

import java.io.Serializable;

/**
 * Fields are stored as given with no checks. The user has two ids: a numeric userId and the tyUid
 * string, and nothing here keeps the two consistent.
 */
public class UserBean implements Serializable {
    /**
     * Starts at 0, so an unset bean cannot be told apart from a user whose id is 0.
     */
    private long userId;
    private String tyUid;
    private String nickName;
    private String headImg;
    private String mobile;
    private String email;
    /**
     * A String rather than a date type, so its format is whatever the caller sets; nothing parses
     * or checks it.
     */
    private String birthday;
    /**
     * An int starting at 0 whose codes are not defined in this class.
     */
    private int sex;
    private String country;
    private String regionCode;
    private String timezoneId;
    /**
     * Null until set; because it sits in the same Serializable object as the profile, serializing
     * the bean writes it along with the other fields.
     */
    private String token;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTyUid() {
        return tyUid;
    }

    public void setTyUid(String tyUid) {
        this.tyUid = tyUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
