/*
 * Abstract service for AdMob use that covers regulatory and UMP consent flows, ad configuration
 * fetching, banner and slot view creation, Me-tab entry models and ad teardown. Consent and config
 * calls deliver their results through callbacks rather than return values. Several members are
 * open with inert defaults, such as null views, no-op hooks and a status built from false and
 * null, so a subclass overrides only what it supports.
 */
package com.calverex.smart.advertisement.admob.api

import android.app.Activity
import android.content.Context
import android.view.View

import com.calverex.smart.advertisement.admob.api.bean.AdBannerSizeStrategy
import com.calverex.smart.advertisement.admob.api.bean.AdSourceDecision
import com.calverex.smart.advertisement.admob.api.bean.MarketingAuthorityStatus
import com.calverex.smart.advertisement.admob.api.bean.MeEntryDisplayModel
import com.calverex.smart.advertisement.admob.api.bean.RegConsentResult
import com.calverex.smart.advertisement.admob.api.bean.UmpConsentStatusBean
import com.calverex.smart.advertisement.admob.api.listener.MeEntryConfigListener
import com.calverex.smart.api.service.MicroService

/**
 * AdMob 服务接口
 */
abstract class AbsAdMobService : MicroService() {

    /**
     * The default builds a status from false and null on every call, without consulting any state.
     */
    open fun getMarketingAuthorityStatus(): MarketingAuthorityStatus = MarketingAuthorityStatus(false, null)

    open fun initAdMob() {}

    /**
     * The result arrives through onResult as an Int and a Boolean, not as a return value.
     */
    abstract fun ensureRegConsentResolved(
        activity: Activity,
        onResult: (Int, Boolean) -> Unit,
    )

    /**
     * Completion yields a UmpConsentStatusBean and failure yields a String message. onFormDismiss
     * defaults to null, so callers that ignore form dismissal can omit it.
     */
    abstract fun requestRegConsent(
        activity: Activity,
        onComplete: (UmpConsentStatusBean) -> Unit,
        onError: (String) -> Unit,
        onFormDismiss: (() -> Unit)? = null,
    )

    abstract fun showPrivacyOptionsForm(onDismiss: ((String) -> Unit)? = null)

    abstract fun getUmpConsentStatus(): UmpConsentStatusBean

    /**
     * The callback receives a nullable result, so callers must handle null.
     */
    abstract fun fetchRegConsentConfig(callback: (RegConsentResult?) -> Unit)

    abstract fun fetchAdConfig(posCode: String, pid: String, callback: IAdMobConfigCallback)

    /**
     * sizeStrategy defaults to MATCH_MARKETING. Unlike createAdSlotView, this must return a
     * non-null View.
     */
    abstract fun getAdViewWrapper(
        context: Context,
        posCode: String,
        sizeStrategy: AdBannerSizeStrategy = AdBannerSizeStrategy.MATCH_MARKETING,
        listener: IAdMobListener,
    ): View

    abstract fun syncAdFeedbackResult(result: Int)
    abstract fun isSidebarInFatiguePeriod(): Boolean
    abstract fun isPrivacyOptionsRequired(): Boolean
    abstract fun destroyAllAds()

    /**
     * @param isMarketingBannerAvailable 判断营销横幅 TC 架是否启用展示；默认关闭。
     */
    open fun createAdSlotView(
        context: Context,
        posCode: String,
        onFallbackToLegacy: () -> Unit,
        onSlotVisibilityChanged: ((Boolean) -> Unit)? = null,
        onAdViewAttached: ((View) -> Unit)? = null,
        onCloudClose: (() -> Unit)? = null,
        isMarketingBannerAvailable: (onResult: (Boolean) -> Unit) -> Unit = { it(false) },
    ): View? = null

    /**
     * The default returns null for every posCode.
     */
    open fun meEntryDisplayModel(posCode: String): MeEntryDisplayModel? = null

    open fun onMeTabEnter() {}

    /**
     * The default ignores the listener, matching unregisterMeEntryConfigListener.
     */
    open fun registerMeEntryConfigListener(listener: MeEntryConfigListener) {}

    open fun unregisterMeEntryConfigListener(listener: MeEntryConfigListener) {}

    /**
     * Overload that also takes an AdSourceDecision. Like the other overload, the base returns
     * null, and the default isMarketingBannerAvailable answers false immediately through its
     * callback.
     */
    open fun createAdSlotView(
        context: Context,
        posCode: String,
        decision: AdSourceDecision,
        onFallbackToLegacy: () -> Unit,
        onSlotVisibilityChanged: ((Boolean) -> Unit)? = null,
        onAdViewAttached: ((View) -> Unit)? = null,
        onCloudClose: (() -> Unit)? = null,
        isMarketingBannerAvailable: (onResult: (Boolean) -> Unit) -> Unit = { it(false) },
    ): View? = null
}
