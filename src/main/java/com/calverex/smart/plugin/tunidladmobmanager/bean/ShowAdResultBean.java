/* The answer of showRewardedAd: whether any ad of the flow was played through. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class ShowAdResultBean {
    public boolean rewarded;
}
