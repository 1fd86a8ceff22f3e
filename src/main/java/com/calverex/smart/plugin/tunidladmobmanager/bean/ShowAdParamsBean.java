/* The params of showRewardedAd: the business, its source, the ad position (pos_rewardedAd when absent) and the countdown (-1 when absent). */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class ShowAdParamsBean {
    public String bizCode;
    public String source;
    public String posCode;
    public Integer countdownSeconds;
}
