/*
 * Serializable holder for a user's profile, read and written through public fields with no logic
 * of its own; fields marked @Nullable may be absent, while userId and userName carry no such mark.
 */
package com.solvivik.smart.user.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;

public class AppUserInfoBean implements Serializable {

    @Nullable
    public String  userType;
    public Long    userId;
    public String  userName;
    @Nullable
    public String  nickName;
    @Nullable
    public String  email;
    @Nullable
    public String  sex;
    @Nullable
    public Date    birthday;
    @Nullable
    public String  avatarStr;
    @Nullable
    public String  phone;
    @Nullable
    public String  status;
    @Nullable
    public String  remark;
    @Nullable
    public String  description;
    @Nullable
    public String  loginDate;
    @Nullable
    public String  loginIp;
    @Nullable
    public String  source;

}
