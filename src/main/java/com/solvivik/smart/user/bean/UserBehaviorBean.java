/*
 * Serializable record of one user-behaviour event, with every field, duration and temperature
 * included, kept as a string with no conversion or checks.
 */
package com.solvivik.smart.user.bean;

import java.io.Serializable;

/**
 * description：用户行为数据
 */
public class UserBehaviorBean implements Serializable {
    public String cityId;
    public String data;
    public String devId;
    public String duration;
    public String menuId;
    public String menuName;
    public String model;
    public String productId;
    public String productName;
    public String temperature;
}
