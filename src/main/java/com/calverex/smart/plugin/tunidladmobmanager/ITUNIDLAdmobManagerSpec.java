/*
 * The calls of the TUNI rewarded-ads plug-in (module TUNIDLAdmobManager): marketing consent, the
 * rewarded ads by unit or position, preloading, the check-in reminder, the consent form and the
 * ad feedback.
 */
package com.calverex.smart.plugin.tunidladmobmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidladmobmanager.bean.AdFeedbackSyncParamsBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.CheckInReminderParamsBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.CheckInReminderResultBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.ConstantsBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.MarketingAuthorityStatusResultBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.PreloadAdParamsBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.PreloadAdResultBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.RewardedAdByUnitIdParamsBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.RewardedAdByUnitIdResultBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.ShowAdParamsBean;
import com.calverex.smart.plugin.tunidladmobmanager.bean.ShowAdResultBean;

/**
 * All calls except getConstants return void and take a success and an error callback of
 * ThingPluginResult, so their answers come only through those callbacks.
 */
public interface ITUNIDLAdmobManagerSpec {
    /**
     * This is the one synchronous call; its bean has no fields.
     */
    ConstantsBean getConstants();

    /**
     * Takes no params; the answer holds agreeMarket and countryCode.
     */
    void getMarketingAuthorityStatus(ITUNIChannelCallback<ThingPluginResult<MarketingAuthorityStatusResultBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Names the ad unit directly, while showRewardedAd names a position and an optional countdown
     * instead.
     */
    void playRewardedAdByUnitId(RewardedAdByUnitIdParamsBean params, ITUNIChannelCallback<ThingPluginResult<RewardedAdByUnitIdResultBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes a list of position codes but answers with a single showBanner flag, not one per
     * position.
     */
    void preloadAd(PreloadAdParamsBean params, ITUNIChannelCallback<ThingPluginResult<PreloadAdResultBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The answer has two flags, so a granted calendar whose reminder was not made (granted true,
     * hasCreated false) can be told apart from a refusal.
     */
    void requestCheckInReminder(CheckInReminderParamsBean params, ITUNIChannelCallback<ThingPluginResult<CheckInReminderResultBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The success result has no typed payload, unlike the other calls.
     */
    void requestConsentInfoUpdateAndLoadPresentIfRequired(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void showRewardedAd(ShowAdParamsBean params, ITUNIChannelCallback<ThingPluginResult<ShowAdResultBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The success result is untyped; the params carry only the int result.
     */
    void syncAdFeedbackResult(AdFeedbackSyncParamsBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
