/* The person a measurement is of: sex (1 male, 2 female), height (cm) and birthday (ms). */
package com.calverex.smart.health.bean.user;

public class UserInfo {
    public int sex;
    public double height;
    public long birthday;
}
