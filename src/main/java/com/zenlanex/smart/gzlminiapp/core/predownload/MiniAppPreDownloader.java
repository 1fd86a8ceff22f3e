package com.zenlanex.smart.gzlminiapp.core.predownload;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pre-download service's queue (in no file; written from MiniAppPreServiceImpl): requests by
 * mini app id (with a panel's product or group), by entry code or by route URL are fetched one
 * after another, each through the pre-download entrance chain (kept info, an entry code's config,
 * framework, texts and package), so a later open starts from the device.
 */
public class MiniAppPreDownloader {
    private static final String TAG = "MiniAppPreDownloader";
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    /** A pre-download request. */
    public abstract static class PreDownloadRequest {
        abstract void fill(MiniApp miniApp, BaseEntranceCheck.CheckBuilder builder);

        /** A mini app by id, for a panel's product or for a group. */
        public static class PreDownloadMiniAppId extends PreDownloadRequest {
            final String miniAppId;
            @Nullable final String productId;
            @Nullable final Long groupId;

            public PreDownloadMiniAppId(String miniAppId, @Nullable String productId, @Nullable Long groupId) {
                this.miniAppId = miniAppId;
                this.productId = productId;
                this.groupId = groupId;
            }

            @Override
            void fill(MiniApp miniApp, BaseEntranceCheck.CheckBuilder builder) {
                miniApp.setMiniAppId(miniAppId);
                miniApp.setGroupId(groupId);
                builder.setProductId(productId);
            }
        }

        /** A mini app by its entry code. */
        public static class PreDownloadEntryCode extends PreDownloadRequest {
            final String entryCode;

            public PreDownloadEntryCode(String entryCode, @Nullable String productId, @Nullable Long groupId) {
                this.entryCode = entryCode;
            }

            @Override
            void fill(MiniApp miniApp, BaseEntranceCheck.CheckBuilder builder) {
                miniApp.getExtraBundle().putString("uniqueCode", entryCode);
            }
        }

        /** A mini app by the URL that would open it (its query names it). */
        public static class PreDownloadRoute extends PreDownloadRequest {
            final String url;

            public PreDownloadRoute(String url) {
                this.url = url;
            }

            @Override
            void fill(MiniApp miniApp, BaseEntranceCheck.CheckBuilder builder) {
                GZLMiniAppUtil.parseMiniAppParamsByUrl(url, miniApp.getExtraBundle());
                String appId = miniApp.getExtraBundle().getString("appId", miniApp.getExtraBundle().getString("miniAppId"));
                if (!TextUtils.isEmpty(appId)) {
                    miniApp.setMiniAppId(appId);
                }
            }
        }
    }

    public void addPreDownloadRequest(List<? extends PreDownloadRequest> requests) {
        for (PreDownloadRequest request : requests) {
            queue.execute(() -> run(request));
        }
    }

    private void run(PreDownloadRequest request) {
        MiniApp miniApp = MiniAppFactory.INSTANCE.createMiniApp(null, null, null);
        miniApp.setExtraBundle(new Bundle());
        miniApp.setPreDownload(true);
        BaseEntranceCheck.CheckBuilder builder = BaseEntranceCheck.CheckBuilder.newBuilder(miniApp);
        request.fill(miniApp, builder);
        BaseEntranceCheck check = new GZLOfflineCheck();
        // An entry code names its mini app through the code's config, as the service's own
        // pre-download of a key does.
        BaseEntranceCheck last = request instanceof PreDownloadRequest.PreDownloadEntryCode
                ? check.setNextCheck(new PreloadCodeConfigCheck()) : check;
        last.setNextCheck(new MiniAppFrameworkCheck()).setNextCheck(new ParallelI18nAndPackageCheck());
        CountDownLatch done = new CountDownLatch(1);
        check.checkEntrance(builder, result -> {
            GZLLog.i(TAG, "pre-download " + miniApp.getMiniAppId() + ": " + (result != null && result.isSuccess));
            done.countDown();
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
