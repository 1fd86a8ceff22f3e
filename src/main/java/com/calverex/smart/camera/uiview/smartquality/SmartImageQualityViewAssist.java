/*
 * Keeps a smart image quality (SR) button in step with purchase, trial and button state read from
 * a per-device, per-scene store, and with the device's SR ability. attach wires the click handler,
 * the lifecycle observer and two global listeners, then refreshState turns the store state into a
 * State and maps it to a visual state on the view. Clicks, speed blocks and paired silent blocks
 * call setScopeEnabled, which first resolves device ability asynchronously and then writes scope
 * flags for the current scene and any linked scenes into the cached feature model. When a matching
 * preview opens or the cache changes, the feature JSON is pushed to uiController, but only if the
 * device uses that path. detach, called on ON_DESTROY, nulls the view, controller and store; every
 * entry point checks these, so late callbacks do nothing.
 */
package com.calverex.smart.camera.uiview.smartquality;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.screen.util.DevicePerformanceUtil;
import com.calverex.smart.camera.uiview.utils.SmartImageQualityTTTCacheNotifier;
import com.calverex.smart.camera.utils.SmartImageQualityPreviewStateTracker;
import com.calverex.smart.camera.utils.SmartImageQualityRecordHelper;
import com.calverex.smart.ipc.camera.ttt.cameramanager.AIFrameFeatureCacheModel;
import com.calverex.smart.ipc.camera.ttt.cameramanager.AIFrameFeatureConfigModel;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SrDebugOverride;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Smart Image Quality 的轻量状态装配器。
 *
 * <p>职责边界：
 * <ul>
 *   <li>负责状态计算（purchase/trial/button + interaction lock）
 *   <li>负责把状态映射到 {@link SmartImageQualityView} 的 UI state
 *   <li>负责按不同播放路径触发或暂停底层 SR 能力
 * </ul>
 *
 * <p>不负责播放链路本身；播放仍由各页面现有代码完成。
 */
public class SmartImageQualityViewAssist implements LifecycleEventObserver,
        SmartImageQualityTTTCacheNotifier.Listener,
        SmartImageQualityPreviewStateTracker.Listener {

    /** SR 试用入口小程序 URL（固定）。 */
    public static final String ACTIVATE_MINI_APP_URL = "godzilla://tyjo8cvir22cc0yech";

    /**
     * 周边模块接入的最小状态集合。
     */
    public static class State {
        /**
         * These defaults describe an unpurchased, untried, off button; aggregateState returns
         * exactly this when no store is attached.
         */
        public PurchaseStatus purchaseStatus = PurchaseStatus.NOT_PURCHASED;
        public ButtonStatus buttonStatus = ButtonStatus.OFF;
        public TrialStatus trialStatus = TrialStatus.NOT_TRIED;
    }

    /**
     * 小程序路由策略扩展点。
     *
     * <p>未设置时走默认小程序路由。
     */
    public interface MiniProgramRouter {
        /**
         * Called instead of the default route when the button is not ON and is not an OFF state
         * that is purchased or in an active trial.
         */
        void navigateToMiniProgram();
    }

    /** 已绑定的 SR 按钮视图。 */
    private SmartImageQualityView siqView;
    /** 当前播放场景。 */
    private SmartImageQualityScene scene = SmartImageQualityScene.IN_CLOUD_DATA;
    /** UI 侧 SR 下发与展示协调器。 */
    private SmartImageQualityUiController uiController;
    /**
     * Filters listener callbacks, builds the store and fills the mini program bundle; when null,
     * ability checks report false.
     */
    private String devId;
    /**
     * Created in attach and nulled in detach; most methods return early while it is null, so it
     * also marks whether this instance is attached.
     */
    private SmartImageQualityTTTStore tttStore;
    /** 交互锁定态，会禁用按钮点击。 */
    private boolean isInteractionLocked;
    /**
     * 是否为虚拟设备。
     *
     * <p>为 true 时不展示入口、不刷新状态，也不查询设备能力。
     */
    private boolean isVirtualDevice;
    /**
     * Passed into the store on each aggregation; set through updatePurchaseStatus, including by
     * the resume requery.
     */
    private boolean isPurchased;

    /**
     * Set once a matching preview opens; cache change notifications push the feature to the
     * controller only after that.
     */
    private boolean isStreaming;
    private MiniProgramRouter miniProgramRouter;
    /** 倍速限制：true 表示屏蔽 SR 智能画质。 */
    private boolean isSpeedBlocked;
    /**
     * 是否处于“静默倍速屏蔽”阶段。
     */
    private boolean isTemporarySpeedBlocked;
    /**
     * {@link #beginSilentSpeedBlock()} 把 SR 关掉之前的启用态快照；
     * 在 {@link #endSilentSpeedBlock(boolean)} 时按策略决定是否恢复。
     */
    private boolean wasScopeEnabledBeforeTemporaryBlock;
    /** 写回当前 scope 时需要联动设置的额外场景集合。 */
    private List<SmartImageQualityScene> linkedOffScenes = new ArrayList<>();
    /**
     * Last aggregated state. Click handling and speed blocking read it to test for ON, so it is
     * only as fresh as the last refreshState.
     */
    private State currentState = new State();

    /**
     * 默认云数据场景的 attach 重载。
     */
    public void attach(@NonNull SmartImageQualityView view,
                       @NonNull SmartImageQualityUiController uiController,
                       @Nullable String devId,
                       @NonNull LifecycleOwner lifecycleOwner,
                       boolean isVirtualDevice) {
        // Delegates with IN_CLOUD_DATA as the scene.
        attach(view, uiController, devId,
                SmartImageQualityScene.IN_CLOUD_DATA,
                lifecycleOwner, isVirtualDevice);
    }

    /**
     * 绑定视图、页面场景、controller 与生命周期编排。
     *
     * <p>显示门禁由 {@link SmartImageQualityRecordHelper} 判断。
     */
    public void attach(@NonNull SmartImageQualityView view,
                       @NonNull SmartImageQualityUiController uiController,
                       @Nullable String devId,
                       @NonNull SmartImageQualityScene scene,
                       @NonNull LifecycleOwner lifecycleOwner,
                       boolean isVirtualDevice) {
        this.siqView = view;
        this.uiController = uiController;
        this.devId = devId;
        this.scene = scene;
        // The store is keyed by device id and scene, so attaching again replaces it, and requery
        // results from the old store are then dropped.
        this.tttStore = new SmartImageQualityTTTStore(devId, scene);
        this.isVirtualDevice = isVirtualDevice;

        // If the UI gate is closed or the device is virtual, the view is hidden and nothing is
        // registered, so lifecycle events, notifications and clicks never reach this instance.
        if (!SmartImageQualityRecordHelper.shouldShowSmartImageQualityUi()
                || isVirtualDevice) {
            view.setVisibility(View.GONE);
            return;
        }

        // ON_RESUME refreshes and requeries, and ON_DESTROY detaches; detach removes both global
        // registrations below.
        lifecycleOwner.getLifecycle().addObserver(this);
        SmartImageQualityTTTCacheNotifier.register(this);
        SmartImageQualityPreviewStateTracker.register(this);

        view.setOnClickListener(this::onAttachClick);
        // Draws the button from cached store state before any resume requery completes.
        refreshState();
    }

    /**
     * 分离绑定并清理观察者/监听器。
     */
    public void detach() {
        SmartImageQualityTTTCacheNotifier.unregister(this);
        SmartImageQualityPreviewStateTracker.unregister(this);
        if (siqView != null) {
            siqView.setOnClickListener(null);
        }
        // With view, controller and store null, refresh, click handling, ability resolution and
        // the requery callback all return early.
        this.siqView = null;
        this.uiController = null;
        this.tttStore = null;
    }

    /**
     * 更新交互锁定态。
     */
    public void setInteractionLocked(boolean locked) {
        // Stored so applyVisualState applies the lock again after every refresh instead of
        // re-enabling the view.
        this.isInteractionLocked = locked;
        if (siqView != null) {
            siqView.setEnabledForInteraction(!locked);
        }
    }

    /**
     * 设置与当前场景联动开关的场景集合。
     */
    public void setLinkedOffScenes(SmartImageQualityScene... scenes) {
        // Arrays.asList gives a fixed-size list backed by the varargs array; calling with no
        // arguments clears the linked scenes.
        this.linkedOffScenes = Arrays.asList(scenes);
    }

    public void setMiniProgramRouter(MiniProgramRouter miniProgramRouter) {
        this.miniProgramRouter = miniProgramRouter;
    }

    /**
     * 设置购买态并触发状态刷新。
     */
    public void updatePurchaseStatus(boolean isPurchased) {
        // The flag only matters from the next aggregation onward; refreshState does nothing until
        // attached.
        this.isPurchased = isPurchased;
        refreshState();
    }

    /**
     * 当前播放速率是否被屏蔽。
     */
    public void onPlaybackSpeedBlockedChanged(boolean isBlocked) {
        isSpeedBlocked = isBlocked;
        // Acts only when the last aggregated state is ON. If blocked while off, the flag alone
        // makes clicks show the toast; passing false just clears the flag and never turns scope
        // back on.
        if (isBlocked && currentState.buttonStatus == ButtonStatus.ON) {
            // 当前开启 + 倍速越界 = 强行关 + 明确提示。
            setScopeEnabled(false);
            refreshState();
            showSpeedUnsupportedToast();
        }
    }

    /**
     * 进入"静默倍速屏蔽"：若当前开启则关闭 scope，但不显示 toast。
     *
     * <p>配合 {@link #endSilentSpeedBlock(boolean)} 成对使用。
     *
     * <p>幂等；若当前未启用任何 scope 也会在内部快照里标记 false（退出时行为一致）。
     */
    public void beginSilentSpeedBlock() {
        // Nested begin calls do nothing, so the snapshot from the first call is kept.
        if (isTemporarySpeedBlocked) {
            return;
        }
        isTemporarySpeedBlocked = true;
        // 记录进入时是否开启，退出时据此恢复
        wasScopeEnabledBeforeTemporaryBlock = currentState.buttonStatus == ButtonStatus.ON;
        // Set even when nothing was switched off, so clicks during the block show the speed toast.
        isSpeedBlocked = true;
        if (wasScopeEnabledBeforeTemporaryBlock) {
            setScopeEnabled(false);
            refreshState();
        }
    }

    /**
     * 退出"静默倍速屏蔽"。
     *
     * @param currentSpeedBlocked 出口时上报的真实倍速屏蔽状态。
     *        若仍处于屏蔽态则不恢复 scope；否则按进入前快照决定是否恢复。
     */
    public void endSilentSpeedBlock(boolean currentSpeedBlocked) {
        // end without a matching begin does nothing and leaves isSpeedBlocked unchanged.
        if (!isTemporarySpeedBlocked) {
            return;
        }
        isTemporarySpeedBlocked = false;
        isSpeedBlocked = currentSpeedBlocked;

        // Entering while ON and leaving at a supported speed turns scope back on. Leaving while
        // still blocked keeps it off; a later onPlaybackSpeedBlockedChanged(false) clears the flag
        // but does not restore it.
        if (wasScopeEnabledBeforeTemporaryBlock && !currentSpeedBlocked) {
            setScopeEnabled(true);
            refreshState();
        }
        // Cleared so the next begin takes a fresh snapshot.
        wasScopeEnabledBeforeTemporaryBlock = false;
    }

    /**
     * SR Attach 按钮主点击动作。
     */
    private void onAttachClick(View view) {
        onMainButtonClick();
    }

    /**
     * SR 服务状态刷新入口。
     */
    public void refreshState() {
        // The view is not touched until attach has succeeded; for virtual devices it stays hidden.
        if (siqView == null || tttStore == null || isVirtualDevice) {
            return;
        }

        currentState = aggregateState();
        applyVisualState(currentState);
    }

    /**
     * 与 {@link SmartImageQualityPreviewStateTracker.Listener} 对齐，告知当前设备预览状态变化。
     */
    @Override
    public void onPreviewStateChanged(@NonNull String devId,
                                      @NonNull String cameraSceneKey,
                                      boolean isOpenCamera) {
        // Notifications are global, so both the device id and the scene key must match; previews
        // on other pages are ignored.
        if (!devId.equals(this.devId) ||
                !cameraSceneKey.equals(scene.getKey())) {
            return;
        }
        // Only open events are handled; a close leaves isStreaming as it was.
        if (!isOpenCamera) {
            return;
        }
        this.isStreaming = true;
        // The ability check is async; the controller gets the feature only for enhanced-record
        // devices or devices that report super resolution ability.
        shouldUseUiControllerPathAsync(isUiController -> {
            if (!isUiController) {
                return;
            }
            applyFeatureToUiControllerAsync();
        });

    }

    /**
     * 与 {@link SmartImageQualityTTTCacheNotifier.Listener} 对齐，告知 SR 状态改变，根据状态改变按钮显示。
     */
    @Override
    public void onSmartImageQualityTTTCacheChanged(@NonNull String devId) {
        // Only the device id is compared, so a cache change from any scene of this device
        // refreshes the button.
        if (!devId.equals(this.devId)) {
            return;
        }
        // The button refreshes even before streaming; the controller push waits until a preview
        // has opened.
        refreshState();
        if (!isStreaming) {
            return;
        }
        shouldUseUiControllerPathAsync(isUiController -> {
            if (!isUiController) {
                return;
            }
            applyFeatureToUiControllerAsync();
        });

    }

    /**
     * SuperResolution 状态源到视图状态聚合入口。
     */
    private State aggregateState() {
        // A new object each time, so a State snapshot held by a caller is never mutated.
        State state = new State();
        if (tttStore == null) {
            return state;
        }

        // Synchronous overload fed with the local purchase flag; requeryPurchaseState uses the
        // async listener overload.
        SmartImageQualityTTTStore.SmartImageQualityState serviceState = tttStore
                .getSmartImageQualityState(isPurchased);
        state.purchaseStatus = serviceState.isPurchase
                ? PurchaseStatus.PURCHASED
                : PurchaseStatus.NOT_PURCHASED;
        int trialSec = serviceState.trialRemainingSec;
        // Exactly 300 remaining seconds maps to NOT_TRIED. For example, 120 gives IN_TRIAL, and 0
        // or a negative value gives TRIAL_ENDED.
        if (trialSec == 300) {
            state.trialStatus = TrialStatus.NOT_TRIED;
        } else {
            state.trialStatus = trialSec > 0
                    ? TrialStatus.IN_TRIAL
                    : TrialStatus.TRIAL_ENDED;
        }
        // Store button codes: 0 becomes TRY_IT, 1 becomes ON, and any other value falls back to
        // OFF.
        switch (serviceState.buttonState) {
            case 0:
                state.buttonStatus = ButtonStatus.TRY_IT;
                break;
            case 1:
                state.buttonStatus = ButtonStatus.ON;
                break;
            default:
                state.buttonStatus = ButtonStatus.OFF;
                break;
        }
        return state;
    }

    /**
     * 把 feature 应用到 controller；controller 为空时不处理。
     */
    private void applyFeatureToUiControllerAsync() {
        // Device ability is resolved first; it is false for a null id or a virtual device, and
        // that value becomes the deviceSrEnabled sent to the controller.
        if (uiController == null || tttStore == null) {
            return;
        }
        resolveDeviceSrEnabledAsync(deviceSrEnabled -> applyDeviceSrEnabled(deviceSrEnabled));
    }

    /**
     * SR 三态到 UI 态的映射入口。
     */
    private void applyVisualState(@NonNull State state) {
        if (siqView == null) {
            return;
        }
        // Low-performance phones always show DISABLED with no interaction, which overrides both
        // the button status and the interaction lock.
        if (DevicePerformanceUtil.isLowPhone()) {
            siqView.setVisualState(SmartImageQualityView.VisualState.DISABLED);
            siqView.setEnabledForInteraction(false);
            return;
        }
        switch (state.buttonStatus) {
            case ON:
                siqView.setVisualState(SmartImageQualityView.VisualState.ENABLED);
                break;
            case TRY_IT:
                // The locale is read on every refresh, so a language change shows the matching
                // trial art on the next refresh.
                boolean isCnLang = isChineseLocale();
                siqView.setVisualState(isCnLang
                        ? SmartImageQualityView.VisualState.TRIAL_CN
                        : SmartImageQualityView.VisualState.TRIAL_EN);
                break;
            case OFF:
            default:
                siqView.setVisualState(SmartImageQualityView.VisualState.DISABLED);
                break;
        }
        // Outside the low-phone branch, interaction follows only the lock.
        siqView.setEnabledForInteraction(!isInteractionLocked);
    }

    /**
     * 统一判断语言环境（仅中文走中文文案）。
     */
    private boolean isChineseLocale() {
        // Only language codes are compared, so any Chinese region or script counts as Chinese.
        return Locale.getDefault().getLanguage()
                .equals(Locale.CHINESE.getLanguage());
    }

    /**
     * 把 SR 开关透传给 controller。
     * 注意：这里只设置 {@code deviceSrEnabled} 与设备 id，不改 scope 字段。
     */
    private void applyDeviceSrEnabled(boolean deviceSrEnabled) {
        SmartImageQualityTTTStore requestStore = tttStore;
        SmartImageQualityUiController controller = uiController;
        if (requestStore == null || controller == null) {
            return;
        }
        // An existing cache is reused and mutated in place, so its stored scope and enabled flags
        // reach the controller unchanged.
        AIFrameFeatureCacheModel original = requestStore.getAIFrameFeatureCache();
        AIFrameFeatureCacheModel cacheModel = original;
        if (cacheModel == null) {
            // With no cache, a debug override for this device still forces a model to be created,
            // so the controller gets the device flag.
            boolean overrideOn = SrDebugOverride.isAvailable()
                    && SrDebugOverride.get(devId) != null;
            // 能力未开启且无调试覆盖时不创建 cache
            if (!deviceSrEnabled && !overrideOn) {
                return;
            }
            // A fresh model here gets only the device flag and id; no scope is set on it.
            cacheModel = new AIFrameFeatureCacheModel();
        }
        cacheModel.setDeviceSrEnabled(deviceSrEnabled);
        cacheModel.setDevid_id(devId);
        // Only the serialised JSON goes to the controller; the model is not written back to the
        // store here.
        controller.setAIFrameFeature(AIFrameFeatureCacheModel.toJson(cacheModel));
    }

    /**
     * SR 按钮主交互入口：根据当前状态决定开关或小程序跳转。
     */
    private void onMainButtonClick() {
        // Clicks before attach or after detach are ignored.
        if (uiController == null || tttStore == null) {
            return;
        }
        // The speed block is checked before the low-phone check, so a low phone at a blocked speed
        // sees the speed toast.
        if (isSpeedBlocked) {
            showSpeedUnsupportedToast();
            return;
        }
        // 低端机：toast 解释原因并保持禁用态。
        if (DevicePerformanceUtil.isLowPhone()) {
            if (siqView != null && siqView.getContext() != null) {
                Toast.makeText(siqView.getContext(),
                        R.string.ipc_smart_quality_low_phone_tip,
                        Toast.LENGTH_SHORT).show();
                siqView.setVisualState(SmartImageQualityView.VisualState.DISABLED);
            }
            return;
        }
        // Decision from the cached snapshot: ON turns scope off; OFF with a purchase or an active
        // trial turns it on; anything else opens the mini program. For example, OFF, NOT_PURCHASED
        // and TRIAL_ENDED route to the mini program.
        State snapshot = currentState;
        if (snapshot.buttonStatus == ButtonStatus.ON) {
            setScopeEnabled(false);
        } else if (snapshot.buttonStatus == ButtonStatus.OFF
                && snapshot.purchaseStatus == PurchaseStatus.PURCHASED) {
            setScopeEnabled(true);
        } else if (snapshot.buttonStatus == ButtonStatus.OFF
                && snapshot.trialStatus == TrialStatus.IN_TRIAL) {
            setScopeEnabled(true);
        } else {
            // A custom router, when set, replaces the default route entirely.
            if (miniProgramRouter != null) {
                miniProgramRouter.navigateToMiniProgram();
            } else {
                navigateToDefaultMiniProgram();
            }
        }
    }

    /**
     * 默认小程序跳转实现。
     */
    private void navigateToDefaultMiniProgram() {
        // Needs the view for a context and the device id for the bundle; otherwise nothing opens.
        if (siqView == null || devId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", ACTIVATE_MINI_APP_URL);
        bundle.putString("deviceId", devId);
        // Opens the miniApp route with the fixed URL and this device id as extras.
        UrlRouter.execute(new UrlBuilder(siqView.getContext(), "miniApp")
                .putExtras(bundle));
    }

    private void showSpeedUnsupportedToast() {
        // The toast needs the view's context, so it is skipped after detach.
        if (siqView != null && siqView.getContext() != null) {
            Toast.makeText(siqView.getContext(),
                    R.string.ipc_smart_quality_speed_unsupported,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 页面恢复时复查服务购买状态。
     */
    private void requeryPurchaseState() {
        // The store is captured before the request so that a result for an older store can be
        // recognised.
        SmartImageQualityTTTStore requestStore = tttStore;
        if (requestStore == null || isVirtualDevice) {
            return;
        }
        requestStore.getSmartImageQualityState(
                new SmartImageQualityTTTStore.SmartImageQualityStateListener() {
            @Override
            public void onSuccess(@NonNull SmartImageQualityTTTStore.SmartImageQualityState state) {
                // The update is posted to the view, so the view calls inside refreshState run on
                // the main thread.
                View attachedView = siqView;
                if (attachedView == null) {
                    return;
                }
                attachedView.post(() -> {
                    // A detach or re-attach between posting and running changes siqView or the
                    // store, and the stale result is then dropped.
                    if (siqView == null || tttStore != requestStore) {
                        return;
                    }
                    updatePurchaseStatus(state.isPurchase);
                });
            }

            @Override
            public void onFailure(@Nullable BusinessResponse businessResponse,
                                  @Nullable Boolean currentArea,
                                  @Nullable String errorMsg) {
                // 保持入口状态不变即可。
            }
        });
    }

    /**
     * 与现有 controller 注入点保持一致。
     */
    public void bindCloudCamera(@NonNull IThingCloudCamera cloudCamera) {
        // Bind calls made before attach or after detach are dropped, not queued, so pages must
        // bind after attach.
        if (uiController != null) {
            uiController.bindCloudCamera(cloudCamera);
        }
    }

    public void bindCloudVideo(@NonNull IThingCloudVideo cloudVideo) {
        if (uiController != null) {
            uiController.bindCloudVideo(cloudVideo);
        }
    }

    public void bindP2p(@NonNull ICameraP2P<?> camera) {
        if (uiController != null) {
            uiController.bindP2p(camera);
        }
    }

    /**
     * Overload for the middleware P2P type; it forwards the same way.
     */
    public void bindP2p(@NonNull IThingSmartCameraP2P<?> camera) {
        if (uiController != null) {
            uiController.bindP2p(camera);
        }
    }

    /**
     * SuperResolution 与页面生命周期接线。
     */
    @Override
    public void onStateChanged(LifecycleOwner source,
                               Lifecycle.Event event) {
        // Resume refreshes from cached state at once, then requeries purchase asynchronously; a
        // success triggers a second refresh.
        if (event == Lifecycle.Event.ON_RESUME) {
            refreshState();
            requeryPurchaseState();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            detach();
        }
    }

    @NonNull
    public State getSmartImageQualityState() {
        // Returns the current object; each refresh replaces it, so a returned snapshot does not
        // change afterwards.
        return currentState;
    }

    @Nullable
    public SmartImageQualityView getSiqView() {
        return siqView;
    }

    /**
     * 以“当前场景 + 设备能力”计算最终 scope 期望值并写缓存。
     *
     * <p>设计意图：
     * <ul>
     *   <li>ON：在当前场景和 linkedOffScenes 都打开 scope
     *   <li>OFF：在当前场景 + linkedOffScenes 都关闭 scope
     *   <li>deviceSrEnabled：写入缓存的设备能力字段
     * </ul>
     */
    private void setScopeEnabled(boolean enabled) {
        // The store is written only after device ability resolves, so callers cannot assume it is
        // updated when this returns.
        if (tttStore == null) {
            return;
        }
        resolveDeviceSrEnabledAsync(deviceSrEnabled -> applyScopeChange(enabled, deviceSrEnabled));
    }

    private void applyScopeChange(boolean enabled, boolean deviceSrEnabled) {
        // The store is read again when the async result arrives, so a detach in between drops the
        // change.
        SmartImageQualityTTTStore requestStore = tttStore;
        if (requestStore == null) {
            return;
        }
        AIFrameFeatureCacheModel cacheModel = requestStore.getAIFrameFeatureCache();
        // Missing cache, feature config or scope objects are created so the scene setters below
        // never meet null.
        if (cacheModel == null) {
            cacheModel = new AIFrameFeatureCacheModel();
        }
        // 设备能力每次用新值覆盖
        cacheModel.setDeviceSrEnabled(deviceSrEnabled);
        if (cacheModel.getAiFrameFeature() == null) {
            cacheModel.setAiFrameFeature(new AIFrameFeatureConfigModel());
        }
        if (cacheModel.getAiFrameFeature().getScope() == null) {
            cacheModel.getAiFrameFeature().setScope(new AIFrameFeatureConfigModel.Scope());
        }

        // The current scene and every linked scene get the same flag. For example, scene
        // IN_PLAYBACK with linked IN_CLOUD_DATA and enabled false clears both.
        applyScopeEnabled(cacheModel, scene, enabled);
        for (SmartImageQualityScene linkedScene : linkedOffScenes) {
            applyScopeEnabled(cacheModel, linkedScene, enabled);
        }

        // The overall enabled flag is derived: true while any of the four scopes is on, so turning
        // one scene off leaves it true if another scene is still on.
        cacheModel.setEnabled(cacheModel.getAiFrameFeature().getScope().isInPreview()
                || cacheModel.getAiFrameFeature().getScope().isInMessage()
                || cacheModel.getAiFrameFeature().getScope().isInPlayback()
                || cacheModel.getAiFrameFeature().getScope().isInCloudData());

        // 使用增强录制的设备不同步 feature
        boolean shouldSyncFeature = devId == null ||
                !SmartImageQualityRecordHelper.shouldUseEnhancedRecord(devId);
        requestStore.setAIFrameFeatureCache(cacheModel, shouldSyncFeature);
    }

    private void resolveDeviceSrEnabledAsync(
            @NonNull CameraAdvancedAbilityUtils.DeviceAbilityCallback callback) {
        // Returns false without an ability lookup for a null id, a detached store or a virtual
        // device.
        if (devId == null || tttStore == null || isVirtualDevice) {
            callback.onResult(false);
            return;
        }
        CameraAdvancedAbilityUtils.resolveDeviceSrEnabledAsync(devId, tttStore, callback);
    }

    private void shouldUseUiControllerPathAsync(
            @NonNull CameraAdvancedAbilityUtils.DeviceAbilityCallback callback) {
        if (devId == null || tttStore == null) {
            callback.onResult(false);
            return;
        }
        // Enhanced-record devices take the controller path without an ability lookup.
        if (SmartImageQualityRecordHelper.shouldUseEnhancedRecord(devId)) {
            callback.onResult(true);
            return;
        }
        // For other devices, the answer is whether the device has super resolution ability.
        CameraAdvancedAbilityUtils.hasSuperResolutionAbilityAsync(devId, callback::onResult);
    }

    private static void applyScopeEnabled(@NonNull AIFrameFeatureCacheModel cacheModel,
                                          @NonNull SmartImageQualityScene targetScene,
                                          boolean enabled) {
        // Scenes other than these four reach default and change nothing.
        switch (targetScene) {
            case IN_PREVIEW:
                cacheModel.getAiFrameFeature().getScope().setInPreview(enabled);
                break;
            case IN_MESSAGE:
                cacheModel.getAiFrameFeature().getScope().setInMessage(enabled);
                break;
            case IN_PLAYBACK:
                cacheModel.getAiFrameFeature().getScope().setInPlayback(enabled);
                break;
            case IN_CLOUD_DATA:
                cacheModel.getAiFrameFeature().getScope().setInCloudData(enabled);
                break;
            default:
                break;
        }
    }

    public enum PurchaseStatus {
        PURCHASED,
        NOT_PURCHASED
    }

    /**
     * aggregateState sets TRY_IT from store code 0, ON from 1 and OFF from any other code.
     */
    public enum ButtonStatus {
        TRY_IT,
        ON,
        OFF
    }

    /**
     * aggregateState derives this from the remaining trial seconds.
     */
    public enum TrialStatus {
        NOT_TRIED,
        IN_TRIAL,
        TRIAL_ENDED
    }
}
