/*
 * Stand-in for the AdMob network behind AbsAdMobMiniAppService (the mini apps' and panels' ads):
 * no ad is ever served. Loads fail with "no fill", no native or rewarded ad is ready, a rewarded
 * ad's play flow ends with no ad played (no reward), the consent form is not required, and the
 * check-in reminder gets no calendar access. The listeners set are kept and told so. The panel
 * whose ads were asked about (queryPanelInfo: its product id) is kept until it exits.
 */
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calverex.smart.advertisement.admob.api.AbsAdMobMiniAppService;
import com.calverex.smart.advertisement.admob.api.IAdMobNativeAdListener;
import com.calverex.smart.advertisement.admob.api.IAdMobRewardedListener;
import com.calverex.smart.advertisement.admob.api.ICheckInReminderCallback;
import com.calverex.smart.advertisement.admob.api.IRewardedPlayFlowListener;

import java.util.List;

public class AdMobMiniAppServiceStandIn extends AbsAdMobMiniAppService {
    public static final int NO_FILL = 3;
    public static final String NO_AD = "no ad to serve";

    private IRewardedPlayFlowListener playFlowListener;
    private IAdMobRewardedListener rewardedListener;
    private volatile String queriedPanel;

    @Override
    public void loadAds(List<String> posCodes, IAdLoadCallback callback) {
        if (callback == null) return;
        for (String posCode : posCodes) callback.onLoadFailed(posCode, NO_FILL, NO_AD);
    }

    @Override
    public void setNativeAdListener(IAdMobNativeAdListener listener) {
    }

    @Override
    public void setPlayFlowListener(IRewardedPlayFlowListener listener) {
        playFlowListener = listener;
    }

    @Override
    public void setRewardedAdListener(IAdMobRewardedListener listener) {
        rewardedListener = listener;
    }

    @Override
    public boolean isNativeAdReady() {
        return false;
    }

    @Override
    public boolean isRewardedAdReady() {
        return false;
    }

    @Override
    public boolean isRewardedInterstitialAdReady() {
        return false;
    }

    @Override
    public View getNativeAdView(Context context) {
        return null;
    }

    @Override
    public void destroyNativeAd() {
    }

    @Override
    public void destroyRewardedAd() {
    }

    @Override
    public void destroyAll() {
    }

    @Override
    public void queryPanelInfo(String pid) {
        queriedPanel = pid;
    }

    /** The product id of the open panel whose ads were asked about, or null. */
    public String getQueriedPanel() {
        return queriedPanel;
    }

    @Override
    public void requestCheckInReminder(Activity activity, long startDate, int endDays, String title, String notes, int alarmMinutes, ICheckInReminderCallback callback) {
        if (callback != null) callback.onResult(false, false);
    }

    @Override
    public void exitPanel() {
        queriedPanel = null;
    }

    @Override
    public void requestUmpConsent(Runnable onComplete, Runnable onError) {
        onComplete.run();
    }

    /** The flow loads, finds no ad, and ends having played none. */
    @Override
    public void showRewardedAd(String bizCode, String source, String posCode, int countdownSeconds) {
        if (rewardedListener != null) rewardedListener.onAdFailedToLoad(NO_FILL, NO_AD);
        IRewardedPlayFlowListener listener = playFlowListener;
        if (listener == null) return;
        listener.onLoadingStateChanged(true);
        listener.onAdLoadFailedInFlow(NO_AD);
        listener.onLoadingStateChanged(false);
        listener.onPlayFlowCompleted(0);
    }
}
