/*
 * Pre-downloads mini app packages before launch. Single-app requests build a placeholder MiniApp
 * marked as a pre-download and run it through a chain of entrance checks, with a
 * ResultCallbackRouter receiving the outcome: 1 for the appId chain and 0 for the key chain. Batch
 * requests by app id, panel, entry code or URL become PreDownloadRequest objects queued on one
 * shared MiniAppPreDownloader. The static status handlers log whether a check succeeded and, only
 * on success, post environment setup and instance pre-creation to the main thread.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.predownload.MiniAppPreDownloader;
import com.zenlanex.smart.gzlminiapp.core.predownload.MiniAppPreDownloader.PreDownloadRequest;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;

/**
 * 小程序预下载
 *
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService")
public class MiniAppPreServiceImpl extends AbsMiniAppPreService {

    /**
     * Initializes the constant environment with the application before pre-creating a mini app
     * instance.
     */
    private static void initEnvAndPreCreateInternal() {
        GZLConstantEnv.getInstance().initEnv(GZLMiniAppUtil.getApplication());
        // 预创建实例
        GZLMiniAppManager.getInstance().preCreateMiniApp();
    }

    /**
     * A null result counts as a failure and is logged as false. Only a successful result schedules
     * initEnvAndPreCreate on the main thread.
     */
    private static void logPreDownloadStatus(GZLCheckResult checkResult) {
        GZLLog.e("launch step", "-----PreDownload status: " + (checkResult != null && checkResult.isSuccess));
        if (checkResult != null && checkResult.isSuccess) {
            ThreadPoolManager.runOnMainThread(() -> initEnvAndPreCreate());
        }
    }


    /**
     * A single downloader per service instance receives the requests from all four batch methods.
     */
    private final MiniAppPreDownloader preDownloader = new MiniAppPreDownloader();

    /**
     * The placeholder MiniApp carries only the id, extra id, an empty bundle and the pre-download
     * flag. A numeric extraId is also parsed as a panel group id, so "123" gives 123L, while a
     * non-numeric one only logs and leaves it null. If a panel bean exists, dev type 3, the
     * product id and the i18n time are set. The chain runs the framework check, then the parallel
     * i18n and package check.
     */
    @Override
    public void preDownloadMiniApp(@NonNull String appId, @Nullable String miniAppVersion, @Nullable String extraId) {
        MiniApp miniApp = MiniAppFactory.INSTANCE.createMiniApp(null, null, null);
        miniApp.setMiniAppId(appId);
        miniApp.setExtraId(extraId);
        miniApp.setExtraBundle(new Bundle());
        miniApp.setPreDownload(true);
        BaseEntranceCheck.CheckBuilder builder = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp);
        if (!TextUtils.isEmpty(extraId)) {
            Long panelGroupId = null;
            try {
                panelGroupId = Long.parseLong(extraId);
            } catch (Exception e) {
                GZLLog.i("MiniAppPreServiceImpl.preDownloadMiniApp", e.toString());
            }
            if (GZLWrapper.INSTANCE.hasPanelBean(extraId, panelGroupId)) {
                miniApp.setDevType(3);
                builder.setProductId(GZLWrapper.INSTANCE.getPanelProductId(extraId, panelGroupId));
                builder.setTimestamp(GZLWrapper.INSTANCE.getPanelI18nTime(extraId, panelGroupId));
            }
        }
        builder.setSpecificMiniAppVersion(miniAppVersion);
        BaseEntranceCheck check = new MiniAppFrameworkCheck();
        check.setNextCheck(new ParallelI18nAndPackageCheck());
        check.checkEntrance(builder, new ResultCallbackRouter(1));
    }

    /**
     * A String second element is passed as the product id string and a Long as the Long argument.
     * Any other type, including Integer or null, is skipped without notice.
     */
    @Override
    public void preDownloadMiniAppPanels(@NonNull List<Pair<String, Object>> panelInfoList) {
        List<PreDownloadRequest> requestList = new ArrayList<>();
        PreDownloadRequest.PreDownloadMiniAppId request;
        for (Pair<String, Object> pair : panelInfoList) {
            Object productId = pair.second;
            if (productId instanceof String) {
                request = new PreDownloadRequest.PreDownloadMiniAppId(pair.first, (String) productId, null);
                requestList.add(request);
            } else if (productId instanceof Long) {
                request = new PreDownloadRequest.PreDownloadMiniAppId(pair.first, null, (Long) productId);
                requestList.add(request);
            }
        }
        preDownloader.addPreDownloadRequest(requestList);
    }

    @Override
    public void preDownloadMiniApps(@NonNull List<String> appIdList) {
        List<PreDownloadRequest> requestList = new ArrayList<>();
        PreDownloadRequest.PreDownloadMiniAppId request;
        for (String appId : appIdList) {
            request = new PreDownloadRequest.PreDownloadMiniAppId(appId, null, null);
            requestList.add(request);
        }
        preDownloader.addPreDownloadRequest(requestList);
    }

    @Override
    public void preDownloadMiniAppsByEntryCode(@NonNull List<String> entryCodeList) {
        List<PreDownloadRequest> requestList = new ArrayList<>();
        PreDownloadRequest.PreDownloadEntryCode request;
        for (String entryCode : entryCodeList) {
            request = new PreDownloadRequest.PreDownloadEntryCode(entryCode, null, null);
            requestList.add(request);
        }
        preDownloader.addPreDownloadRequest(requestList);
    }

    /**
     * Each URL becomes a route request. Resolving the mini app from the URL is left to the
     * downloader.
     */
    @Override
    public void preDownloadMiniAppsByUrl(@NonNull List<String> urlList) {
        List<PreDownloadRequest> requestList = new ArrayList<>();
        PreDownloadRequest.PreDownloadRoute request;
        for (String url : urlList) {
            request = new PreDownloadRequest.PreDownloadRoute(url);
            requestList.add(request);
        }
        preDownloader.addPreDownloadRequest(requestList);
    }

    /**
     * No app id is set here. The key travels in the bundle as "uniqueCode". The chain runs four
     * checks in order: offline, preload code config, framework, then parallel i18n and package.
     */
    @Override
    public void preDownloadMiniApp(@NonNull String key) {
        MiniApp miniApp = MiniAppFactory.INSTANCE.createMiniApp(null, null, null);
        Bundle bundle = new Bundle();
        bundle.putString("uniqueCode", key);
        miniApp.setExtraBundle(bundle);
        miniApp.setPreDownload(true);
        BaseEntranceCheck.CheckBuilder builder = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp);
        BaseEntranceCheck check = new GZLOfflineCheck();
        check.setNextCheck(new PreloadCodeConfigCheck()).setNextCheck(new MiniAppFrameworkCheck()).setNextCheck(new ParallelI18nAndPackageCheck());
        check.checkEntrance(builder, new ResultCallbackRouter(0));
    }

    public static void onPreDownloadStatus(GZLCheckResult checkResult) {
        logPreDownloadStatus(checkResult);
    }

    public static void initEnvAndPreCreate() {
        initEnvAndPreCreateInternal();
    }

    public static void prepareEnvAndPreCreate() {
        prepareEnvAndPreCreateInternal();
    }

    /**
     * Same as logPreDownloadStatus, but with its own log text and with prepareEnvAndPreCreate as
     * the main-thread step.
     */
    private static void logPreDownloadEntryCodeStatus(GZLCheckResult checkResult) {
        GZLLog.e("launch step", "-----PreDownload entry code status: " + (checkResult != null && checkResult.isSuccess));
        if (checkResult != null && checkResult.isSuccess) {
            ThreadPoolManager.runOnMainThread(() -> prepareEnvAndPreCreate());
        }
    }

    /**
     * Performs the same two steps as initEnvAndPreCreateInternal, in the same order.
     */
    private static void prepareEnvAndPreCreateInternal() {
        GZLConstantEnv.getInstance().initEnv(GZLMiniAppUtil.getApplication());
        // 预创建实例
        GZLMiniAppManager.getInstance().preCreateMiniApp();
    }

    public static void onPreDownloadEntryCodeStatus(GZLCheckResult checkResult) {
        logPreDownloadEntryCodeStatus(checkResult);
    }
}
