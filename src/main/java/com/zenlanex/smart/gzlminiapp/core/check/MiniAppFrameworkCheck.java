/*
 * Makes sure the mini-app JS framework is ready before the launch checks go on. When debug
 * settings give both a JSSDK url and a version, it shows that url in a toast, builds framework
 * info from the two values, and downloads from the url on a pool thread. Otherwise it reads the
 * framework manager's download status. With status 2 and the framework found locally, it attaches
 * the framework info and passes on at once. Status 1 adds a callback to the manager's download,
 * and any other status starts a new download. Each async path returns WAITING, then calls
 * toNextCheck on success or hands the failure result to the callback.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

public class MiniAppFrameworkCheck extends BaseEntranceCheck {
    @Override
    public CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLMiniAppTrackUtils.traceEvent("start_prepare_resources", builder.miniApp);
        // The debug path needs both values; if only one is set, the normal status-based path runs.
        if (!TextUtils.isEmpty(GZLDebugUtil.getJssdkUrlString())
                && !TextUtils.isEmpty(GZLDebugUtil.getJssdkVersion())) {
            Context context = GZLMiniAppUtil.getApplication().getApplicationContext();
            // The toast is posted through the UI executor instead of being shown on the calling
            // thread.
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(context.getString(R.string.dtools_miniapp_jssdk_url) + ": " + GZLDebugUtil.getJssdkUrlString());
                }
            });

            MiniAppFrameworkInfo info = new MiniAppFrameworkInfo();
            info.setJssdkUrl(GZLDebugUtil.getJssdkUrlString());
            info.setJssdkVersion(GZLDebugUtil.getJssdkVersion());
            // Because this is the url's hash, the same debug url always gives the same value.
            info.setRandomNumber(String.valueOf(GZLDebugUtil.getJssdkUrlString().hashCode()));
            info.setVersionStatus(255);
            // Only miniApp gets the debug info; syneRel is not updated on this path.
            if (builder.miniApp != null) {
                builder.miniApp.setFrameworkInfo(info);
            }
            // 支持下载自定义JSSDK
            ThreadPoolManager.execute(() -> downloadDebugFramework(info, builder, callback, context));
            return CheckAction.WAITING;
        }

        int status = GZLFrameworkManager.getDownloadStatus();
        GZLMiniAppManager.isIsCloseVerifySign();
        GZLLog.i("launch step", "---- Framework status: " + status);
        // 本次请求不需要下载框架js文件。
        if (status == 2) {
            // Status 2 is only trusted if the framework files are really on disk.
            boolean isLocalFrameworkExist = GZLFrameworkManager.isLocalFrameworkExist(GZLFrameworkManager.getNewFrameworkInfo());
            if (!isLocalFrameworkExist) {
                // Demoting to 0 makes the code below start a fresh download instead of passing on
                // with a missing framework.
                status = 0;
            } else {
                if (builder.miniApp != null) {
                    // Framework info already set on the mini-app is kept, not overwritten.
                    if (builder.miniApp.getFrameworkInfo() == null) {
                        builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                    }
                    // Pre-downloads do not record the framework-ready start step.
                    if (!builder.miniApp.isPreDownload()) {
                        StartStepTrack.INSTANCE.miniAppFrameworkReady(builder.miniApp);
                    }
                } else if (builder.syneRel != null) {
                    builder.syneRel.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                }
                // This is the only path that completes synchronously with TO_NEXT.
                return CheckAction.TO_NEXT;
            }
        }
        if (status == 1) {
            // Handling is shared with handleFrameworkDownloadResult, which treats a null result as
            // failure.
            GZLFrameworkManager.addDownloadCallback(result -> handleFrameworkDownloadResult(builder, callback, result));
        } else {
            // This branch covers status 0, including the demoted status 2, and any value other
            // than 1 and 2.
            GZLFrameworkManager.downloadFramework(new IGZLResultCallback<GZLCheckResult>() {
                @Override
                public void callback(GZLCheckResult result) {
                    GZLLog.i("launch step", "--Waiting-- Framework download finish, status: " + result.isSuccess);
                    if (result.isSuccess) {
                        if (builder.miniApp != null) {
                            builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                            if (!builder.miniApp.isPreDownload()) {
                                StartStepTrack.INSTANCE.miniAppFrameworkReady(builder.miniApp);
                                GZLMiniAppTrackUtils.traceEvent("framework_prepared", builder.miniApp);
                            }
                        } else if (builder.syneRel != null) {
                            builder.syneRel.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                        }

                        // The next check runs from the download callback's thread.
                        toNextCheck(builder, callback);
                    } else {
                        // On failure the manager's result goes to the caller unchanged, and the
                        // chain stops here.
                        if (callback != null) {
                            callback.callback(result);
                        }
                    }
                }
            });
        }
        return CheckAction.WAITING;
    }

    // Downloads the framework from the debug JSSDK url; 90909090 means success
    private void downloadDebugFramework(MiniAppFrameworkInfo info, CheckBuilder builder, IGZLResultCallback callback, Context context) {
        int ret = GZLFrameworkManager.downloadByJssdkUrl(info);
        if (ret == 90909090) {
            GZLMiniAppTrackUtils.traceEvent("framework_prepared", builder.miniApp);
            toNextCheck(builder, callback);
            return;
        }
        if (callback != null) {
            callback.callback(new GZLCheckResult<>(false, ret + "", context.getString(R.string.dtools_miniapp_jssdkurl_fail_tips), null));
        }
    }

    /**
     * Mirrors the new-download callback in onCheck. The difference is that a null result also
     * counts as failure and is forwarded as null.
     */
    private void handleFrameworkDownloadResult(CheckBuilder builder, IGZLResultCallback callback, GZLCheckResult result) {
        GZLLog.i("launch step", "--Waiting-- Framework download ok.");
        if (result != null && result.isSuccess) {
            if (builder.miniApp != null) {
                builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
                if (!builder.miniApp.isPreDownload()) {
                    StartStepTrack.INSTANCE.miniAppFrameworkReady(builder.miniApp);
                    GZLMiniAppTrackUtils.traceEvent("framework_prepared", builder.miniApp);
                }
            } else if (builder.syneRel != null) {
                builder.syneRel.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
            }
            toNextCheck(builder, callback);
        } else {
            if (callback != null) {
                callback.callback(result);
            }
        }
    }
}
