/* The params of playRewardedAdByUnitId: the business, the ad unit, the video type (rewarded or rewarded_interstitial) and the user's info. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

import java.util.Map;

public class RewardedAdByUnitIdParamsBean {
    public String bizCode;
    public String adUnitId;
    public String videoType;
    public Map<String, Object> userInfo;
}
