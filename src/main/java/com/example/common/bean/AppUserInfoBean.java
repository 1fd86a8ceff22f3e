/*
 * Serializable plain data holder for a user's profile; every field is public with no logic, and
 * all but userId and userName are marked nullable.
 */
package com.example.common.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;

public class AppUserInfoBean implements Serializable {

    @Nullable
    public String avatar; //头像地址
    @Nullable
    public Date birthday; //生日
    @Nullable
    public String description; //个人简介
    @Nullable
    public String email; //邮箱
    /**
     * Kept as text, unlike birthday which is a Date, so no parsing happens here.
     */
    @Nullable
    public String loginDate; //最后登录时间
    @Nullable
    public String loginIp; //最后登录IP
    @Nullable
    public String nickName; //昵称
    @Nullable
    public String phone; //手机号
    @Nullable
    public String remark; //备注
    @Nullable
    public String sex; //用户性别
    @Nullable
    public String status; //状态
    @Nullable
    public String source; //来源
    /**
     * Boxed Long, so an absent id is null rather than 0.
     */
    public Long userId; //用户ID
    public String userName; //用户账号
    @Nullable
    public String userType;//用户类型
}
