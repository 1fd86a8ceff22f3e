/*
 * Turns an entry code, found under "uniqueCode" in the mini app's extra bundle, into the real mini
 * program id, channel, version and page path before the later launch checks run. With no code, the
 * mini app is registered with GZLMiniAppManager and the chain goes straight on. With a code, a
 * locally stored config is used when there is one, otherwise it is fetched asynchronously, applied
 * through setConfigInfo, and the chain resumes after a platform config request finishes.
 * setConfigInfo also works with a mini app already registered under "TAB_MINI" and may wait for
 * it, reuse it or fail based on its launch state. Every path ends up marking the mini app prepared
 * through setMiniAppPrepared.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLaunchManager;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class CodeConfigCheck extends BaseEntranceCheck {
    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLMiniAppTrackUtils.start(builder.miniApp);
        MiniApp miniApp = builder.miniApp;
        // Both ids are read before setConfigInfo can replace the mini app id with the config's id,
        // so setMiniAppPrepared always gets the ids as they were at launch.
        final String miniAppId = miniApp != null ? miniApp.getMiniAppId() : null;
        final String extraId = miniApp != null ? miniApp.getExtraId() : null;
        String uniqueCode = builder.miniApp.getExtraBundle().getString("uniqueCode", null);
        if (builder.miniApp != null && builder.miniApp.getExtraBundle() != null && builder.miniApp.getExtraBundle().containsKey("panelLaunchTime")) {//从面板跳转过来的
            long time = builder.miniApp.getExtraBundle().getLong("panelLaunchTime");
            // The panel time is stored under the entry code when there is one, else under the mini
            // app id. setConfigInfo later copies the value stored under the config's entrance code
            // to the mini program id.
            GZLMiniAppTrackUtils.setMiniAppPreProcessTime(TextUtils.isEmpty(uniqueCode) ? builder.getMiniAppId() : uniqueCode, time);
        }
        GZLLog.i("launch step", "----uniqueCode is: " + uniqueCode);
        if (!TextUtils.isEmpty(uniqueCode)) {
            CodeConfigInfo configInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode);
            PlatformConfigServiceImpl platformConfigService = new PlatformConfigServiceImpl();
            if (configInfo != null) {
                // IDE debug is switched off for the mini program id the config resolves to, not
                // for the entry code.
                GZLDebugUtil.INSTANCE.setIDEDebug(configInfo.getMiniprogramId(), false);
                GZLLog.i("launch step", "----local code configInfo is not null----");
                // For a local config the action from setConfigInfo is returned as is, so a TO_NEXT
                // result lets checkEntrance move on without waiting for any platform config.
                CheckAction checkAction = setConfigInfo(builder, configInfo, callback);
                // After setConfigInfo, getMiniAppId already returns the config's mini program id,
                // so this looks up the tab instance of the resolved app.
                MiniApp tabMiniApp = GZLMiniAppManager.getInstance().getMiniApp(builder.miniApp.getMiniAppId(), "TAB_MINI");
                if (tabMiniApp != null) {
                    // The listener ignores both results, so the request only refreshes the
                    // platform config and the chain never waits on it.
                    platformConfigService.getAndUpdatePlatformConfig(configInfo.getMiniprogramId(), configInfo.getChannelId(), true, builder.miniApp.getDevType() == 3, builder.productId, new OnPlatformConfigGetListener() {
                        @Override
                        public void onError(boolean b) {

                        }

                        @Override
                        public void onSuccess(boolean b) {

                        }
                    });
                }
                GZLMiniAppManager.getInstance().setMiniAppPrepared(miniAppId, extraId, uniqueCode);
                return checkAction;
            } else {
                // Remote lookup for a code with no local config. Only a successful result that has
                // data moves on to the UI thread through ThreadEnv.ui() before the config is
                // applied.
                GZLCodeConfig.getConfigByCodeAsync(uniqueCode, (codeConfigInfo -> {
                    GZLLog.i("launch step", "----code form net configInfo is: " + codeConfigInfo.isSuccess);
                    if (codeConfigInfo.isSuccess) {
                        if (codeConfigInfo.data != null) {
                            ThreadEnv.ui().execute(() -> {
                                handleConfigInfo(builder, codeConfigInfo, callback, miniAppId, extraId, uniqueCode, platformConfigService);
                            });
                        } else {
                            GZLMiniAppManager.getInstance().setMiniAppPrepared(miniAppId, extraId, uniqueCode);
                            toNextCheck(builder, callback);
                        }
                    } else {
                        // On failure the fetch result itself, with its own error fields, goes to
                        // the callback and the chain stops here.
                        GZLMiniAppManager.getInstance().setMiniAppPrepared(miniAppId, extraId, uniqueCode);
                        GZLMiniAppTrackUtils.entryCodeFail(uniqueCode, codeConfigInfo.errorMessage);
                        if (callback != null) {
                            callback.callback(codeConfigInfo);
                        }
                    }
                }));
            }
            // Reached only on the remote path, whose callback either continues or ends the chain
            // later.
            return CheckAction.WAITING;
        } else {
            // No entry code: the mini app is registered under its own id and launch continues
            // synchronously.
            addMiniAppObj(builder.miniApp);
            GZLMiniAppManager.getInstance().setMiniAppPrepared(miniAppId, extraId, uniqueCode);
            GZLDebugUtil.INSTANCE.setIDEDebug(builder.miniApp.getMiniAppId(), false);
            return CheckAction.TO_NEXT;
        }
    }

    /**
     * Runs on the UI thread after a remote fetch. When setConfigInfo returns anything other than
     * TO_NEXT, it has already answered the callback or set up a launch listener that will, so this
     * stops. Otherwise the chain resumes only after the platform config request completes, whether
     * it succeeds or fails.
     */
    private void handleConfigInfo(CheckBuilder builder, GZLCheckResult<CodeConfigInfo> codeConfigInfo, @Nullable IGZLResultCallback<GZLCheckResult> callback, String miniAppId, String extraId, String uniqueCode, AbsPlatformConfigService platformConfigService) {
        CheckAction checkAction = setConfigInfo(builder, codeConfigInfo.data, callback);
        GZLMiniAppManager.getInstance().setMiniAppPrepared(miniAppId, extraId, uniqueCode);
        if (checkAction != CheckAction.TO_NEXT) return;
        CodeConfigInfo configInfo = codeConfigInfo.data;
        platformConfigService.getAndUpdatePlatformConfig(configInfo.getMiniprogramId(), configInfo.getChannelId(),
                true, builder.miniApp.getDevType() == 3, builder.productId, new OnPlatformConfigGetListener() {
                    @Override
                    public void onError(boolean fromCache) {
                        toNextCheck(builder, callback);
                    }

                    @Override
                    public void onSuccess(boolean fromCache) {
                        toNextCheck(builder, callback);
                    }
                });
    }

    /**
     * Besides tracking and the will-open lifecycle event, the mini app is registered under its
     * extraId. A type-1 mini app is also registered under "TAB_MINI", which is the key
     * setConfigInfo and onCheck look up for an existing tab instance.
     */
    private void addMiniAppObj(MiniApp miniApp) {
        if (miniApp == null) return;
        StartStepTrack.INSTANCE.miniAppTouchOpen(miniApp);
        MiniAppLifeCycleListenerManager.getInstance().willOpenMiniApp(miniApp.getMiniAppId(), miniApp.getExtraBundle());
        if (miniApp.getMiniAppType() == 1) {
            GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), "TAB_MINI", miniApp);
        }
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId(), miniApp);
    }

    /**
     * Registers the existing "TAB_MINI" instance under this launch's extraId, so the new request
     * points at the instance already running rather than at its own MiniApp object.
     */
    private void addMiniAppObjByCache(MiniApp miniApp) {
        MiniApp tabMiniApp = GZLMiniAppManager.getInstance().getMiniApp(miniApp.getMiniAppId(), "TAB_MINI");
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), miniApp.getExtraId(), tabMiniApp);
    }

    /**
     * When requestConfigFirst is true, three things are skipped: copying the preprocess time,
     * updating tracking params, and addMiniAppObj on the non-tab branch. Inside this class it is
     * always false, through the private overload.
     */
    public CheckAction setConfigInfo(CheckBuilder builder, CodeConfigInfo configInfo, @Nullable IGZLResultCallback<GZLCheckResult> callback, boolean requestConfigFirst) {
        GZLMiniAppTrackUtils.traceEvent("init_operation", builder.miniApp);
        if (!requestConfigFirst) {
            long timeCache = GZLMiniAppTrackUtils.getMiniAppPreProcessTime(configInfo.getEntranceCode());
            GZLMiniAppTrackUtils.setMiniAppPreProcessTime(configInfo.getMiniprogramId(), timeCache);
        }
        builder.setSpecificMiniAppVersion(configInfo.getMiniprogramVersion());
        if (builder.miniApp != null) {
            builder.miniApp.setMiniAppId(configInfo.getMiniprogramId());
            builder.miniApp.setChannelId(configInfo.getChannelId());
            // A page path the caller already supplied wins over the config's default path.
            if (!builder.miniApp.getExtraBundle().containsKey("miniPagePath")) {
                builder.miniApp.getExtraBundle().putString("path", configInfo.getMiniprogramPath());
            }
            builder.miniApp.getExtraBundle().putString("miniAppId", configInfo.getMiniprogramId());
            // The experience token is set when preview switching is on for either the resolved id
            // or the entrance code.
            if (Boolean.TRUE.equals(GZLDebugUtil.isPreChange(configInfo.getMiniprogramId())) || Boolean.TRUE.equals(GZLDebugUtil.isPreChange(configInfo.getEntranceCode()))) {
                GZLLog.e("TAB-PRE", "setConfigInfo isPreChange");
                builder.miniApp.getExtraBundle().putString("miniapp_pre_token", "experience");
                builder.setExperienceCode("experience");
            }
            if (!requestConfigFirst) {
                GZLMiniAppTrackUtils.updateParams(builder.miniApp, configInfo.getEntranceCode());
            }
            final boolean isUseTabContainer = builder.miniApp.isUseSameContainer();
            // Only a type-1 mini app that uses the same container takes part in tab sharing. Every
            // other mini app goes to the else branch.
            if (builder.miniApp.getMiniAppType() == 1 && isUseTabContainer) {
                Bundle extraLaunchOptions = builder.miniApp.getExtraBundle().getBundle("extraLaunchOptions");
                if (extraLaunchOptions == null) {
                    extraLaunchOptions = new Bundle();
                    builder.miniApp.getExtraBundle().putBundle("extraLaunchOptions", extraLaunchOptions);
                }
                // The flag goes into the nested launch options bundle, which is created and
                // attached when it is missing.
                extraLaunchOptions.putBoolean("isInAppTab", true);
                MiniApp tabMiniApp = GZLMiniAppManager.getInstance().getMiniApp(builder.miniApp.getMiniAppId(), "TAB_MINI");
                // With no tab instance yet, this launch becomes it. Its state is set to 1 before
                // registration, so concurrent launches of the same id wait on it instead of
                // starting their own.
                if (tabMiniApp == null) {
                    builder.miniApp.setLaunchState(1);
                    addMiniAppObj(builder.miniApp);
                } else {
                    int launchState = tabMiniApp.getLaunchState();
                    // 0: not launched, 1: launching, 2: launched, 4: failed
                    switch (launchState) {
                        case 0: {
                            builder.miniApp.setLaunchState(1);
                            addMiniAppObj(builder.miniApp);
                            break;
                        }
                        case 1: {
                            // The launch waits for the running tab instance. When it reports, this
                            // request shares that instance and succeeds only if the final state is
                            // 2; the chain goes no further either way.
                            MiniAppLaunchManager.INSTANCE.addMiniAppLaunchListener(builder.getMiniAppId(), state -> {
                                addMiniAppObjByCache(builder.miniApp);
                                if (callback != null) {
                                    callback.callback(new GZLCheckResult(state == 2));
                                }
                            });
                            return CheckAction.WAITING;
                        }
                        // The tab instance is already running, so it is reused and success is
                        // reported at once. SUCCESS stops checkEntrance from running later links.
                        case 2: {
                            addMiniAppObjByCache(builder.miniApp);
                            if (callback != null) {
                                callback.callback(new GZLCheckResult(true));
                            }
                            return CheckAction.SUCCESS;
                        }
                        // The tab instance failed, so this launch fails too without trying again.
                        // Any state not listed leaves the switch and returns TO_NEXT without
                        // registering anything.
                        case 4: {
                            if (callback != null) {
                                callback.callback(new GZLCheckResult(false));
                            }
                            return CheckAction.FAIL;
                        }
                    }
                }
            } else if (!requestConfigFirst) {
                addMiniAppObj(builder.miniApp);
            }
        }
        return CheckAction.TO_NEXT;
    }

    private CheckAction setConfigInfo(CheckBuilder builder, CodeConfigInfo configInfo, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        return setConfigInfo(builder, configInfo, callback, false);
    }
}
