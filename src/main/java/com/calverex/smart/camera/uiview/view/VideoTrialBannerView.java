/*
 * Shows an in-video banner with the free-trial time left and an activate button, and counts that
 * time down once per second while a preview plays. bindTrialCache loads the remaining seconds and
 * the scene flag from a store, and subscribes to cache changes and to preview start/stop events.
 * Every input (toolbar visibility, streaming, cache refresh, the view's own visibility) goes
 * through syncCountdownState. That method first recomputes visibility, then starts or stops a
 * main-looper tick that decrements the seconds, redraws the m:ss text and writes zero back to the
 * store when the time runs out. onDetachedFromWindow ends the preview state and removes every
 * callback and subscription.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.uiview.utils.SmartImageQualityTTTCacheNotifier;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.Locale;

/**
 * 视频内嵌的“免费试用”状态条。
 *
 * <p>视图负责展示、倒计时以及状态同步。
 */
public class VideoTrialBannerView extends FrameLayout implements SmartImageQualityTTTCacheNotifier.Listener {

    private static final String TAG = "VideoTrialBannerView";
    /**
     * Tick period; each tick subtracts exactly one second from trialRemainingSec.
     */
    private static final long COUNTDOWN_INTERVAL_MS = 1000;
    private static final int SECONDS_PER_MINUTE = 60;

    private TextView trialMinutesView;
    private TextView activateButton;
    private LinearLayout ll_video_trial_banner_content;

    private String devId;
    private SmartImageQualityScene scene;
    /**
     * Seconds left, reloaded from the store on bind and on cache change and decremented locally in
     * between; a tick never makes it negative.
     */
    private int trialRemainingSec;
    private boolean trialFeatureEnabledForScope;
    private boolean toolbarVisible;
    private boolean streaming;
    /**
     * countdownEnabled is true only after a non-empty devId is bound; countdownRunning keeps the
     * tick from being posted twice.
     */
    private boolean countdownEnabled;
    private boolean countdownRunning;
    private SmartImageQualityTTTStore trialStore;
    private OnActivateClickListener activateClickListener;

    /**
     * 实时页播放生命周期监听。
     * 用于区分“仅展示试用信息”与“真正需要倒计时消耗”的两个阶段。
     */
    private final SmartImageQualityPreviewStateTracker.Listener previewStateListener =
            (eventDevId, sceneKey, isStart) -> {
                // Events for other devices or scenes are ignored, and so is every event while no
                // scene is bound.
                if (!TextUtils.equals(devId, eventDevId) || scene == null || !sceneKey.equals(scene.getKey())) {
                    return;
                }
                L.i(TAG, "onPreviewStateChanged, devId=" + devId + ", scene=" + sceneKey + ", isStart=" + isStart);
                streaming = isStart;
                syncCountdownState();
            };

    /**
     * Bound to the main looper, so ticks run on the UI thread and can touch views and fields
     * without locking.
     */
    private final Handler countdownHandler = new Handler(Looper.getMainLooper());
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again on every tick because streaming, the scene flag or the remaining time
            // can change between posts.
            if (!shouldCountdown()) {
                L.i(TAG, "countdown skip, devId=" + devId
                        + ", remaining=" + trialRemainingSec
                        + ", enabled=" + countdownEnabled
                        + ", streaming=" + streaming
                        + ", scene=" + scene);
                return;
            }
            // Example: 125 seconds becomes 124 and the text reads 2:04.
            trialRemainingSec = Math.max(0, trialRemainingSec - 1);
            L.i(TAG, "countdown tick, devId=" + devId + ", remaining=" + trialRemainingSec);
            updateTrialRemainingText();
            if (trialRemainingSec <= 0) {
                L.i(TAG, "countdown finished, devId=" + devId);
                // Writes zero so the store reports the trial as used up, then hides the banner;
                // the tick is not posted again.
                new SmartImageQualityTTTStore(devId, scene).setTrialRemainingSec(0);
                updateRootVisibility();
                return;
            }
            countdownHandler.postDelayed(this, COUNTDOWN_INTERVAL_MS);
        }
    };

    public VideoTrialBannerView(Context context) {
        super(context);
        init(context);
    }

    public VideoTrialBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoTrialBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaches the layout to this FrameLayout, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_video_trial_banner, this, true);

        TextView statusPrefixView = findViewById(R.id.tv_video_trial_status_prefix);
        TextView suffixView = findViewById(R.id.tv_video_trial_suffix);
        trialMinutesView = findViewById(R.id.tv_video_trial_minutes);
        activateButton = findViewById(R.id.btn_video_trial_activate);
        ll_video_trial_banner_content = findViewById(R.id.ll_video_trial_banner_content);

        statusPrefixView.setText(context.getString(R.string.ipc_smartVideo_trial));
        suffixView.setText(context.getString(R.string.ipc_smartVideo_Freepreview));

        activateButton.setOnClickListener(v -> handleActivateClick(v));
        ll_video_trial_banner_content.setOnClickListener(v -> ignoreClick(v));

        // Starts hidden because nothing is bound yet and toolbarVisible is false.
        updateRootVisibility();
    }

    /**
     * 直接复用缓存给出的业务开关。
     */
    private boolean isTrialFeatureEnabledForScope() {
        return trialFeatureEnabledForScope;
    }

    private static void ignoreClick(View v) {
        // 特意留一个空点击处理，避免试用条内部的点击穿透到页面底层。
    }

    private void handleActivateClick(View v) {
        // Clicks are dropped until a listener is set and a non-empty device id is bound.
        if (activateClickListener != null && !TextUtils.isEmpty(devId)) {
            activateClickListener.onActivateClick(devId);
        }
    }

    /**
     * 跳转到默认小程序入口。
     */
    private void navigateToDefaultMiniProgram() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "godzilla://YOUR_MINI_APP_ID");
        bundle.putString("deviceId", devId);
        UrlRouter.execute(new UrlBuilder(getContext(), "miniApp").putExtras(bundle));
    }

    private void refreshTrialCache() {
        // Unbound view: the scope flag is cleared so neither the banner nor the countdown can turn
        // on, while trialRemainingSec keeps its last value.
        if (trialStore == null) {
            trialFeatureEnabledForScope = false;
            L.i(TAG, "refreshTrialCache skipped, not bound, devId=" + devId);
            return;
        }
        trialRemainingSec = trialStore.getTrialRemainingSec();
        trialFeatureEnabledForScope = trialStore.isFeatureEnabledForScene();
        L.i(TAG, "refreshTrialCache, devId=" + devId + ", scene=" + scene
                + ", remaining=" + trialRemainingSec + ", scopeEnabled=" + trialFeatureEnabledForScope);
    }

    private boolean shouldCountdown() {
        // 只有“播放器已起流 + 当前 scope 真有试用 + 缓存里还有剩余时间”时才消耗试用时长。
        return countdownEnabled && streaming && isTrialFeatureEnabledForScope() && trialRemainingSec > 0;
    }

    private boolean shouldShowBanner() {
        // Unlike shouldCountdown, this does not need streaming, so the banner can show the
        // remaining time before playback starts.
        return toolbarVisible && trialRemainingSec > 0 && isTrialFeatureEnabledForScope();
    }

    private void startCountdown() {
        // Returns early if a tick is already running, so repeated syncs never stack pending ticks.
        if (countdownRunning) {
            return;
        }
        L.i(TAG, "startCountdown, devId=" + devId + ", remaining=" + trialRemainingSec);
        countdownRunning = true;
        // The first decrement happens one interval later, not at once.
        countdownHandler.postDelayed(countdownRunnable, COUNTDOWN_INTERVAL_MS);
    }

    private void stopCountdown() {
        if (!countdownRunning) {
            return;
        }
        L.i(TAG, "stopCountdown, devId=" + devId + ", remaining=" + trialRemainingSec);
        countdownHandler.removeCallbacks(countdownRunnable);
        countdownRunning = false;
    }

    private void syncCountdownState() {
        // Visibility is refreshed first; a real change calls onVisibilityChanged, which runs this
        // method once more, and that nested call sets the same visibility, so it does not loop.
        updateRootVisibility();
        // A used-up trial always stops the tick, whatever the other conditions are.
        if (countdownEnabled && trialRemainingSec <= 0) {
            stopCountdown();
            return;
        }
        if (shouldCountdown()) {
            startCountdown();
            return;
        }
        stopCountdown();
    }

    private void updateRootVisibility() {
        boolean bannerVisible = shouldShowBanner();
        L.i(TAG, "updateRootVisibility, devId=" + devId
                + ", show=" + bannerVisible
                + ", toolbarVisible=" + toolbarVisible
                + ", streaming=" + streaming
                + ", remaining=" + trialRemainingSec
                + ", scene=" + scene);
        setVisibility(bannerVisible ? VISIBLE : GONE);
    }

    private void updateTrialRemainingText() {
        // Clamped so a negative count never prints a minus sign; 125 seconds gives 2 minutes and 5
        // seconds, shown as 2:05, and Locale.US keeps the digits ASCII.
        int safeRemaining = Math.max(0, trialRemainingSec);
        int minutes = safeRemaining / SECONDS_PER_MINUTE;
        int seconds = safeRemaining % SECONDS_PER_MINUTE;
        trialMinutesView.setText(String.format(Locale.US, "%d:%02d", minutes, seconds));
    }

    public void bindTrialCache(String devId, SmartImageQualityScene scene) {
        // Drops any earlier cache subscription before rebinding, so the view is never registered
        // twice.
        SmartImageQualityTTTCacheNotifier.unregister(this);
        this.devId = devId;
        this.scene = scene;
        L.i(TAG, "bindTrialCache, devId=" + devId + ", scene=" + scene);
        if (TextUtils.isEmpty(devId)) {
            // devId 为空时保持惰性状态，避免用空 ID 操作缓存。
            trialStore = null;
            // With the scope flag false the banner stays hidden and no countdown runs, whatever
            // this value is.
            trialRemainingSec = 300;
            trialFeatureEnabledForScope = false;
            countdownEnabled = false;
        } else {
            trialStore = new SmartImageQualityTTTStore(devId, scene);
            countdownEnabled = true;
            refreshTrialCache();
            // Subscribes only when there is a real device id; incoming events are then filtered
            // against devId and scene.
            SmartImageQualityTTTCacheNotifier.register(this);
            SmartImageQualityPreviewStateTracker.register(previewStateListener);
        }
        // Both branches end here, so the text, visibility and tick always match the new binding.
        updateTrialRemainingText();
        syncCountdownState();
    }

    @Override
    public void onDetachedFromWindow() {
        // Reports the end of preview for this device and scene while it is still marked as
        // streaming, before the listeners below are removed.
        if (streaming && scene != null && !TextUtils.isEmpty(devId)) {
            L.i(TAG, "onDetachedFromWindow settle, devId=" + devId + ", scene=" + scene);
            // 脱离窗口前先结束当前实时场景的播放状态。
            SmartImageQualityPreviewStateTracker.onPreviewStateChanged(devId, scene.getKey(), false);
        }
        stopCountdown();
        SmartImageQualityTTTCacheNotifier.unregister(this);
        SmartImageQualityPreviewStateTracker.unregister(previewStateListener);
        // Clears every message still queued on the handler, not only the countdown runnable.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSmartImageQualityTTTCacheChanged(String changedDevId) {
        L.i(TAG, "onCacheChanged, currentDevId=" + devId + ", changedDevId=" + changedDevId);
        // Reacts only to its own device and only once bound, then reloads the store values and
        // redoes the text, visibility and countdown.
        if (TextUtils.equals(devId, changedDevId) && trialStore != null) {
            refreshTrialCache();
            updateTrialRemainingText();
            syncCountdownState();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only to this view's own visibility changes and ignores those of ancestors.
        if (changedView == this) {
            syncCountdownState();
        }
    }

    public void setOnActivateClickListener(OnActivateClickListener activateClickListener) {
        this.activateClickListener = activateClickListener;
    }

    /**
     * 视频页工具栏显隐变化后，试用条跟着同步显隐。
     */
    public void syncWithToolbar(boolean toolbarVisible) {
        L.i(TAG, "syncWithToolbar, devId=" + devId + ", old=" + this.toolbarVisible + ", new=" + toolbarVisible);
        // The banner shows only while the toolbar is visible; the countdown does not depend on
        // this flag.
        this.toolbarVisible = toolbarVisible;
        syncCountdownState();
    }

    public interface OnActivateClickListener {
        void onActivateClick(String devId);
    }
}
