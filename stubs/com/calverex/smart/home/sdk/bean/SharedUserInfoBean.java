/*
 * Stand-in for the device SDK's bean of an account shared with (memeberId is the SDK's spelling):
 * just data, as the cloud stand-in answers it.
 */
package com.calverex.smart.home.sdk.bean;

public class SharedUserInfoBean {
    public long memeberId;
    public String userName;
    public String remarkName;
    public String iconUrl;
}
