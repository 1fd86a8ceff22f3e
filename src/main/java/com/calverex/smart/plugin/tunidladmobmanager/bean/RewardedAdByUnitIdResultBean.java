/* The answer of playRewardedAdByUnitId: the reward was earned. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class RewardedAdByUnitIdResultBean {
    public boolean rewarded;
}
