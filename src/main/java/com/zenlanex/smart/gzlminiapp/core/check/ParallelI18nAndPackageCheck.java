package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.concurrent.CountDownLatch;

/**
 * The last step of the entrance chains (in no file; written from its chains and
 * GZLMiniAppPackage): the mini app's texts and its package are fetched side by side (a kept
 * package that can start is used at once, its update checked in the background); then a
 * pre-download ends with the package's result and a launch runs the mini app, once the chain's
 * function-app step (if any) has set up its function apps. A widget's package
 * (the debug info given, else the cloud's) is fetched the same way.
 */
public class ParallelI18nAndPackageCheck extends BaseEntranceCheck {
    @Nullable
    private final MiniAppInfo debugInfo;

    public ParallelI18nAndPackageCheck() {
        this(null);
    }

    public ParallelI18nAndPackageCheck(@Nullable MiniAppInfo debugInfo) {
        this.debugInfo = debugInfo;
    }

    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLMiniAppPackage miniAppPackage = new GZLMiniAppPackage();
        if (builder.miniApp == null) {
            if (builder.syneRel == null) {
                return CheckAction.FAIL;
            }
            miniAppPackage.asyncDownloadSyneRelPackage(builder.syneRel, debugInfo, null, callback);
            return CheckAction.WAITING;
        }
        MiniApp miniApp = builder.miniApp;
        ThreadPoolManager.execute(() -> fetch(builder, miniApp, miniAppPackage, callback));
        return CheckAction.WAITING;
    }

    private void fetch(CheckBuilder builder, MiniApp miniApp, GZLMiniAppPackage miniAppPackage,
                       @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        int status = builder.previewMiniAppInfo != null ? 0 : miniAppPackage.getLocalMiniAppStatus(builder);
        CountDownLatch texts = new CountDownLatch(1);
        GZLMiniAppI18n.INSTANCE.updateI18n(miniApp.getMiniAppId(), miniApp.getChannelId(), miniApp.getMiniAppVersion(),
                GZLWrapper.INSTANCE.getLang(GZLMiniAppUtil.getAppContext()), miniApp.getExtraId(), new IGZLResultCallback2<GZLCheckResult<Object>>() {
                    @Override
                    public void onSuccess(GZLCheckResult<Object> result) {
                        texts.countDown();
                    }

                    @Override
                    public void onFail(GZLCheckResult<Object> result) {
                        texts.countDown();
                    }
                });
        GZLCheckResult result = status == 2 ? new GZLCheckResult(true, "90909090", null)
                : miniAppPackage.downloadMiniAppPackage(builder, builder.previewMiniAppInfo, miniApp.getPath(), status == 1);
        try {
            texts.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!result.isSuccess || miniApp.isPreDownload()) {
            if (callback != null) {
                ThreadPoolManager.runOnMainThread(() -> callback.callback(result));
            }
            return;
        }
        if (builder.functionalsCheck != null) {
            builder.functionalsCheck.setUpFunctionApps(builder, () -> miniAppPackage.runMiniApp(miniApp, callback));
        } else {
            miniAppPackage.runMiniApp(miniApp, callback);
        }
    }
}
