/*
 * Forwards plugin-channel requests to ad services and reports each result through a success
 * callback or an error callback. Each ad service is looked up when a call arrives; a failed lookup
 * becomes null, and the caller is answered with UNDEFINED_SERVICE_ERROR. Work that shows ads,
 * preloads or runs the consent flow is posted to the main thread through the shared mainHandler,
 * so the public methods return before any result exists. Ad listeners use an AtomicBoolean per
 * call so that only the first terminal event answers the channel. showRewardedAd installs
 * listeners on the mini-app service and detaches them through cleanup once the call is settled.
 */
package com.calverex.smart.plugin.tunidladmobmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.advertisement.admob.api.AbsAdMobFullscreenService;
import com.calverex.smart.advertisement.admob.api.AbsAdMobMiniAppService;
import com.calverex.smart.advertisement.admob.api.AbsAdMobService;
import com.calverex.smart.advertisement.admob.api.IAdMobRewardedListener;
import com.calverex.smart.advertisement.admob.api.ICheckInReminderCallback;
import com.calverex.smart.advertisement.admob.api.IFullscreenAdListener;
import com.calverex.smart.advertisement.admob.api.IRewardedPlayFlowListener;
import com.calverex.smart.advertisement.admob.api.bean.FullscreenAdRequest;
import com.calverex.smart.advertisement.admob.api.bean.FullscreenAdType;
import com.calverex.smart.advertisement.admob.api.bean.MarketingAuthorityStatus;
import com.calverex.smart.advertisement.admob.api.bean.RewardedPlayStatus;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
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
import com.calverex.smart.plugin.tunidladmobmanager.R;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TUNIDLAdmobManager extends ThingBaseUniPlugin implements ITUNIDLAdmobManagerSpec {
    private static final String TAG = "TUNIDLAdmobManager";
    /**
     * These two strings are the only videoType values that mapFullscreenAdType accepts; any other
     * value is answered with "incorrect param".
     */
    private static final String VIDEO_TYPE_REWARDED = "rewarded";
    private static final String VIDEO_TYPE_REWARDED_INTERSTITIAL = "rewarded_interstitial";
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread the
     * channel call arrived on. All calls on this plugin share this one handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TUNIDLAdmobManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    @Override
    public ConstantsBean getConstants() {
        return null;
    }

    @Override
    public void getMarketingAuthorityStatus(
            ITUNIChannelCallback<ThingPluginResult<MarketingAuthorityStatusResultBean>> success,
            ITUNIChannelCallback<ThingPluginResult> error) {
        // findAdService returns null both when no service is registered and when the lookup
        // throws, so this single check covers both cases.
        AbsAdMobService adMobService = findAdService();
        if (adMobService == null) {
            Log.e(TAG, "getMarketingAuthorityStatus: AbsAdMobService unavailable");
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "ad service unavailable");
            return;
        }
        MarketingAuthorityStatus status = adMobService.getMarketingAuthorityStatus();
        MarketingAuthorityStatusResultBean resultBean = new MarketingAuthorityStatusResultBean();
        resultBean.agreeMarket = status.getAgreeMarket();
        // A null country code becomes an empty string, so the result bean never carries null here;
        // agreeMarket is copied unchanged.
        resultBean.countryCode = status.getCountryCode() != null ? status.getCountryCode() : "";
        TUNIResultUtil.success(success, resultBean);
    }

    @Override
    public void playRewardedAdByUnitId(RewardedAdByUnitIdParamsBean params,
                                       ITUNIChannelCallback<ThingPluginResult<RewardedAdByUnitIdResultBean>> success,
                                       ITUNIChannelCallback<ThingPluginResult> error) {
        String bizCode = params.bizCode;
        String unitId = params.adUnitId;
        String videoType = params.videoType;
        // All three fields must be non-null and non-empty. They are checked before the service
        // lookup, so bad parameters report INTERNAL_ERROR even when the service is also missing.
        if (isEmpty(bizCode) || isEmpty(unitId) || isEmpty(videoType)) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "incorrect param");
            return;
        }

        AbsAdMobFullscreenService fullscreenService = findFullscreenService();
        if (fullscreenService == null) {
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "ad service unavailable");
            return;
        }
        // The match is exact and case-sensitive: "rewarded" maps to REWARDED, while "Rewarded"
        // maps to null and is rejected just below.
        FullscreenAdType adType = mapFullscreenAdType(videoType);
        if (adType == null) {
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "incorrect param");
            return;
        }

        // The first terminal event flips this flag. onCompleted and onAdFailed both use
        // compareAndSet, so the channel gets at most one answer even if both fire or one fires
        // twice.
        AtomicBoolean ab = new AtomicBoolean(false);
        // show is called on the main thread with a request built from the validated fields plus
        // userInfo, which is passed through unchecked. The outcome reaches the channel only
        // through this listener.
        mainHandler.post(() -> fullscreenService.show(new FullscreenAdRequest(bizCode, adType, unitId, params.userInfo), new IFullscreenAdListener() {
            // The showed and earned-reward events do not answer the channel; only onCompleted and
            // onAdFailed settle the call.
            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onUserEarnedReward() {
            }

            @Override
            public void onCompleted(boolean rewarded) {
                Log.d(TAG, "playRewardedAdByUnitId onCompleted: rewarded=" + rewarded);
                if (ab.compareAndSet(false, true)) {
                    // A completion without reward is reported as an error with message
                    // "no_ad_watched", not as a success with rewarded false. So a success result
                    // from this method always has rewarded true.
                    if (rewarded) {
                        RewardedAdByUnitIdResultBean resultBean = new RewardedAdByUnitIdResultBean();
                        resultBean.rewarded = true;
                        TUNIResultUtil.success(success, resultBean);
                    } else {
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "no_ad_watched");
                    }
                }
            }

            @Override
            public void onAdFailed(int code, String message) {
                Log.e(TAG, "playRewardedAdByUnitId onAdFailed: code=" + code + ", msg=" + message);
                if (ab.compareAndSet(false, true)) {
                    // Code 3 gets the message "ump unavailable"; every other failure code
                    // collapses to "ad load failed", and the numeric code is only logged.
                    if (code == 3) {
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "ump unavailable");
                    } else {
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "ad load failed");
                    }
                }
            }
        }));
    }

    @Override
    public void preloadAd(PreloadAdParamsBean params,
                          ITUNIChannelCallback<ThingPluginResult<PreloadAdResultBean>> success,
                          ITUNIChannelCallback<ThingPluginResult> error) {
        List<String> posCodes = params.posCodes;
        Log.i(TAG, "posCodes: " + posCodes);
        // A null or empty list is answered as success with showBanner false instead of an error.
        // The missing-service branch below does the same, so the caller cannot tell these cases
        // apart from a completed preload.
        if (posCodes == null || posCodes.isEmpty()) {
            PreloadAdResultBean resultBean = new PreloadAdResultBean();
            resultBean.showBanner=false;
            TUNIResultUtil.success(success,resultBean);
            return;
        }

        AbsAdMobMiniAppService service = findMiniAppService();
        if (service == null) {
            PreloadAdResultBean resultBean = new PreloadAdResultBean();
            resultBean.showBanner=false;
            TUNIResultUtil.success(success,resultBean);
            return;
        }

        // The preload starts on the main thread, and the answer is sent later from
        // onPreloadComplete when the service reports back.
        mainHandler.post(() -> startPreloadAds(service, posCodes, success));
    }

    @Override
    public void requestCheckInReminder(CheckInReminderParamsBean params,
                                       ITUNIChannelCallback<ThingPluginResult<CheckInReminderResultBean>> success,
                                       ITUNIChannelCallback<ThingPluginResult> error) {
        Log.d(TAG, "requestCheckInReminder: " + params);

        AbsAdMobMiniAppService service = findMiniAppService();
        if (service == null) {
            Log.e(TAG, "requestCheckInReminder: AbsAdMobMiniAppService unavailable");
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "ad service unavailable");
            return;
        }

        Activity activity = getActivity();
        // The Activity must exist and be neither finishing nor destroyed before it is handed to
        // the service, which uses it for the reminder request.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log.e(TAG, "requestCheckInReminder: no Activity available");
            TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "no activity available");
            return;
        }

        long startDate = params.startDate;
        int endDays = params.endDays;
        String title = params.title;
        String notes = params.notes;
        // When alarmMinutes is absent it falls back to 15; the other fields are passed to the
        // service unchanged.
        int alarmMinutes = params.alarmMinutes != null ? params.alarmMinutes : 15;

        // Unlike the ad methods, this call is made on the calling thread rather than posted to
        // mainHandler.
        service.requestCheckInReminder(activity, startDate, endDays, title, notes, alarmMinutes, new ICheckInReminderCallback() {
            @Override
            public void onResult(boolean granted, boolean hasCreated) {
                Log.i(TAG, "requestCheckInReminder result: granted=" + granted + ", hasCreated=" + hasCreated);

                // onResult always answers success, even when granted is false; the flags in the
                // bean let the caller tell the outcomes apart.
                CheckInReminderResultBean resultBean = new CheckInReminderResultBean();
                resultBean.granted = granted;
                resultBean.hasCreated = hasCreated;
                TUNIResultUtil.success(success, resultBean);

                // granted alone chooses the toast text, which is shown after the channel has been
                // answered, whatever hasCreated is.
                int msgId = granted
                        ? R.string.thing_admob_checkin_reminder_created
                        : R.string.thing_admob_checkin_calendar_permission_denied;
                ToastUtil.showToast(TUNIDLAdmobManager.this.context.getContext(), msgId);
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "requestCheckInReminder error: " + code + " - " + message);
                // The service's code and message are forwarded, with message used both as the main
                // error text and as the detail message.
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, message, code, message);
            }
        });
    }

    @Override
    public void requestConsentInfoUpdateAndLoadPresentIfRequired(
            ITUNIChannelCallback<ThingPluginResult> success,
            ITUNIChannelCallback<ThingPluginResult> error) {
        AbsAdMobMiniAppService service = findMiniAppService();
        if (service == null) {
            Log.e(TAG, "requestConsentInfoUpdateAndLoadPresentIfRequired: AbsAdMobMiniAppService unavailable");
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "ad service unavailable");
            return;
        }
        // The consent flow runs on the main thread; startUmpConsent wires its completion and
        // failure to success and error.
        mainHandler.post(() -> startUmpConsent(service, success, error));
    }

    @Override
    public void showRewardedAd(ShowAdParamsBean params,
                               ITUNIChannelCallback<ThingPluginResult<ShowAdResultBean>> success,
                               ITUNIChannelCallback<ThingPluginResult> error) {
        String bizCode = params.bizCode;
        String effectId = params.source;
        String posCode = params.posCode;
        // A missing or empty posCode falls back to "pos_rewardedAd"; bizCode and source are not
        // checked and are passed as given.
        if (posCode == null || posCode.isEmpty()) {
            posCode = "pos_rewardedAd";
        }
        // When countdownSeconds is absent, -1 is passed to the service.
        int countdownSeconds = params.countdownSeconds != null ? params.countdownSeconds : -1;

        AbsAdMobMiniAppService service = findMiniAppService();
        if (service == null) {
            Log.e(TAG, "showRewardedAd: AbsAdMobMiniAppService unavailable");
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "ad service unavailable");
            return;
        }

        // This flag is shared by the two listeners below, so whichever of show failure or flow
        // completion fires first answers the channel, and the other is ignored.
        AtomicBoolean ab = new AtomicBoolean(false);

        // The lambda needs an effectively final copy because posCode may be reassigned above.
        String finalPosCode = posCode;
        mainHandler.post(() -> {
            // Both listeners are installed before showRewardedAd is called, within the same
            // main-thread runnable, so events raised by that call reach them.
            service.setRewardedAdListener(new IAdMobRewardedListener() {
                @Override
                public void onAdFailedToShowFullScreenContent(int errorCode, String errorMsg) {
                    // Of the rewarded-ad events, only a failure to show settles the call. Load
                    // failures and the other callbacks are ignored, leaving the call open until
                    // one of the two settling events arrives.
                    if (ab.compareAndSet(false, true)) {
                        Log.e(TAG, "showRewardedAd failed to show: code=" + errorCode + ", msg=" + errorMsg);
                        // cleanup runs before the error is sent, detaching both listeners so later
                        // events from this show cannot reach the already-answered callbacks.
                        cleanup(service);
                        // The integer errorCode is converted to a string and sent as the detail
                        // code, next to errorMsg.
                        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, errorMsg, String.valueOf(errorCode), errorMsg);
                    }
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToLoad(int i, String s) {
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                }
            });

            service.setPlayFlowListener(new IRewardedPlayFlowListener() {
                @Override
                public void onPlayFlowCompleted(int totalPlays) {
                    if (ab.compareAndSet(false, true)) {
                        Log.i(TAG, "showRewardedAd flow completed, totalPlays=" + totalPlays);
                        cleanup(service);
                        ShowAdResultBean resultBean = new ShowAdResultBean();
                        // rewarded is derived from the play count: totalPlays 0 gives success with
                        // rewarded false, while 2 gives rewarded true.
                        resultBean.rewarded = totalPlays > 0;
                        TUNIResultUtil.success(success, resultBean);
                    }
                }

                @Override
                public void onSinglePlayCompleted(int playIndex, int totalPlays) {
                }

                @Override
                public void onLoadingStateChanged(boolean isLoading) {
                }

                @Override
                public void onPlayStatusFetchFailed(String errorCode, String errorMsg) {
                }

                @Override
                public void onAdLoadFailedInFlow(String errorMsg) {
                }

                @Override
                public void onPlayStatusFetched(RewardedPlayStatus status) {
                }
            });

            service.showRewardedAd(bizCode, effectId, finalPosCode, countdownSeconds);
        });
    }

    @Override
    public void syncAdFeedbackResult(AdFeedbackSyncParamsBean params,
                                     ITUNIChannelCallback<ThingPluginResult> success,
                                     ITUNIChannelCallback<ThingPluginResult> error) {
        // The result value is forwarded unchanged, and success is sent right after the service
        // call returns, without waiting for any confirmation from the service.
        int result = params.result;
        Log.i(TAG, "syncAdFeedbackResult: result=" + result);

        AbsAdMobService service = findAdService();
        if (service == null) {
            Log.e(TAG, "syncAdFeedbackResult: AbsAdMobService unavailable");
            TUNIResultUtil.error(error, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "ad service unavailable");
            return;
        }

        service.syncAdFeedbackResult(result);
        TUNIResultUtil.success(success);
    }

    // ==================== Private Methods ====================

    private static void startUmpConsent(AbsAdMobMiniAppService service,
                                 ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> error) {
        // The service decides which outcome runs. The first runnable answers success and the
        // second answers error, each through the static helpers below.
        service.requestUmpConsent(
                () -> onUmpFlowCompleted(success),
                () -> onUmpFlowFailed(error)
        );
    }

    private static void onUmpFlowFailed(ITUNIChannelCallback<ThingPluginResult> error) {
        Log.e(TAG, "requestConsentInfoUpdateAndLoadPresentIfRequired: UMP flow failed");
        TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, "ump consent failed");
    }

    private static void onUmpFlowCompleted(ITUNIChannelCallback<ThingPluginResult> success) {
        Log.i(TAG, "requestConsentInfoUpdateAndLoadPresentIfRequired: UMP flow completed");
        TUNIResultUtil.success(success);
    }

    /**
     * Static, so the posted runnable keeps only the service, the list and the callback.
     */
    private static void startPreloadAds(AbsAdMobMiniAppService service,
                                 List<String> posCodes,
                                 final ITUNIChannelCallback<ThingPluginResult<PreloadAdResultBean>> success) {
        // The service's completion callback supplies the showBanner flag that becomes the result.
        service.preloadAds(posCodes, showBanner -> onPreloadComplete(success, showBanner));
    }

    private static void onPreloadComplete(ITUNIChannelCallback<ThingPluginResult<PreloadAdResultBean>> success, boolean showBanner) {
        Log.i(TAG, "preloadAd onComplete showBanner=" + showBanner);
        PreloadAdResultBean resultBean = new PreloadAdResultBean();
        resultBean.showBanner = showBanner;
        TUNIResultUtil.success(success, resultBean);
    }

    /**
     * Any exception thrown during the lookup or the cast is caught, logged and turned into null,
     * so callers take their "ad service unavailable" path.
     */
    private AbsAdMobService findAdService() {
        try {
            return (AbsAdMobService) MicroContext.findServiceByInterface(AbsAdMobService.class.getName());
        } catch (Exception e) {
            Log.e(TAG, "Failed to find AbsAdMobService", e);
            return null;
        }
    }

    /**
     * Same lookup-and-null pattern as findAdService, for the fullscreen service that
     * playRewardedAdByUnitId uses.
     */
    private AbsAdMobFullscreenService findFullscreenService() {
        try {
            return (AbsAdMobFullscreenService) MicroContext.findServiceByInterface(AbsAdMobFullscreenService.class.getName());
        } catch (Exception e) {
            Log.e(TAG, "Failed to find AbsAdMobFullscreenService", e);
            return null;
        }
    }

    /**
     * Same pattern for the mini-app service shared by preloadAd, requestCheckInReminder, the
     * consent request and showRewardedAd.
     */
    private AbsAdMobMiniAppService findMiniAppService() {
        try {
            return (AbsAdMobMiniAppService) MicroContext.findServiceByInterface(AbsAdMobMiniAppService.class.getName());
        } catch (Exception e) {
            Log.e(TAG, "Failed to find AbsAdMobMiniAppService", e);
            return null;
        }
    }

    private boolean isEmpty(String str) {
        // Null and "" both count as empty; a whitespace-only string counts as non-empty and passes
        // validation.
        return str == null || str.length() == 0;
    }

    /**
     * Returns null for any unrecognized string, including null, and callers treat null as a
     * parameter error.
     */
    private FullscreenAdType mapFullscreenAdType(String str) {
        if (VIDEO_TYPE_REWARDED.equals(str)) {
            return FullscreenAdType.REWARDED;
        }
        if (VIDEO_TYPE_REWARDED_INTERSTITIAL.equals(str)) {
            return FullscreenAdType.REWARDED_INTERSTITIAL;
        }
        return null;
    }

    /**
     * Clears both listeners that showRewardedAd installed, so the service keeps no reference to
     * the answered callbacks.
     */
    private void cleanup(AbsAdMobMiniAppService service) {
        service.setRewardedAdListener(null);
        service.setPlayFlowListener(null);
    }
}
