/*
 * Abstract service the mini-app side calls to load, check, show and destroy native and rewarded
 * ads, and to query panel info, request a check-in reminder or exit the panel. Subclasses must
 * implement loading, readiness and teardown, while preloading, UMP consent and rewarded display
 * have defaults.
 */
package com.calverex.smart.advertisement.admob.api

import android.app.Activity
import android.content.Context
import android.view.View

import com.calverex.smart.api.service.MicroService

/**
 * 小程序侧 AdMob 服务接口
 */
abstract class AbsAdMobMiniAppService : MicroService() {

    interface IAdLoadCallback {
        fun onLoadSuccess(posCode: String)
        fun onLoadFailed(posCode: String, errorCode: Int, errorMsg: String)
    }

    fun interface IPreloadResult {
        fun onComplete(showBanner: Boolean)
    }

    abstract fun loadAds(posCodes: List<String>, callback: IAdLoadCallback?)
    abstract fun setNativeAdListener(listener: IAdMobNativeAdListener?)
    abstract fun setPlayFlowListener(listener: IRewardedPlayFlowListener?)
    abstract fun setRewardedAdListener(listener: IAdMobRewardedListener?)
    abstract fun isNativeAdReady(): Boolean
    abstract fun isRewardedAdReady(): Boolean
    abstract fun isRewardedInterstitialAdReady(): Boolean
    abstract fun getNativeAdView(context: Context): View?
    abstract fun destroyNativeAd()
    abstract fun destroyRewardedAd()
    abstract fun destroyAll()
    abstract fun queryPanelInfo(pid: String)
    abstract fun requestCheckInReminder(
        activity: Activity,
        startDate: Long,
        endDays: Int,
        title: String,
        notes: String,
        alarmMinutes: Int,
        callback: ICheckInReminderCallback?,
    )

    abstract fun exitPanel()

    open fun preloadAds(posCodes: List<String>, callback: IPreloadResult) {
        // The default reports no banner at once, without loading anything.
        callback.onComplete(false)
    }

    /**
     * The default runs neither onComplete nor onError, so a caller waiting on one of them never
     * proceeds unless a subclass overrides this.
     */
    open fun requestUmpConsent(onComplete: Runnable, onError: Runnable) {
    }

    /**
     * The base body ignores every argument. JvmOverloads generates Java overloads for the
     * defaulted posCode and countdownSeconds.
     */
    @JvmOverloads
    open fun showRewardedAd(
        bizCode: String,
        source: String,
        posCode: String = "pos_rewardedAd",
        countdownSeconds: Int = -1,
    ) {
    }
}
