/* The params of syncAdFeedbackResult: the user's feedback on an ad, as the ad service counts it. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class AdFeedbackSyncParamsBean {
    public int result;
}
