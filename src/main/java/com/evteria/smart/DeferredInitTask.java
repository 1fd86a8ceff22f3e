/*
 * Runs one deferred action picked by an integer step, so a single Runnable class can be queued for
 * many separate startup and shutdown jobs. The jobs include mini-app framework update checks,
 * WebView pool preloading and warm-up, environment pre-creation, log setup, network monitor calls
 * and process exit. Each instance always performs the same step, fixed at construction. Step 0
 * always throws, and step 5 ends the process through System.exit.
 */
package com.evteria.smart;

import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.service.MiniAppPreServiceImpl;
import com.zenlanex.smart.gzlminiapp.ide.setting.GZLDebugSettingActivity;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppSDK;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppPreloadWebViewPipeLine;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;
import com.calverex.loguploader.core.DotDogFileInit;
import com.calverex.sdk.device.analysis.ConnectStatusManager$pdqppqb;
import com.calverex.smart.android.network.manager.ThingNetworkMonitor;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.audioengine.qpppdqb;
import com.calverex.smart.dynamic.resource.configuration.WebViewPackageProvider;
import com.calverex.smart.health.HealthDataManager;
import com.calverex.smart.utils.ProgressUtil;

public final class DeferredInitTask implements Runnable {
    /**
     * Set only by the constructor and read on every run, so running one instance twice repeats the
     * same step.
     */
    public final int step;

    public DeferredInitTask(int step) {
        this.step = step;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                int i = UmengCrashTestService.mode;
                // This step always throws an IllegalStateException with a fixed message, which
                // propagates out of run to whatever thread or executor is running the task.
                throw new IllegalStateException("UMENG_TEST_ANDROID_SUBPROCESS_CRASH");
            case 1:
                GZLFrameworkManager.checkUpdateAndDownload();
                break;
            case 2:
                // Unlike step 8, this clears the pool before preloading, so existing pooled
                // WebViews are discarded first.
                WebViewPool.getInstance().clearAndPreloadWebView();
                break;
            case 3:
                MiniAppPreServiceImpl.initEnvAndPreCreate();
                break;
            case 4:
                // Steps 3 and 4 call different environment setup methods before pre-creating.
                MiniAppPreServiceImpl.prepareEnvAndPreCreate();
                break;
            case 5:
                // Terminates the whole process with status 0; nothing after this call runs.
                System.exit(0);
                break;
            case 6:
                GZLDebugSettingActivity.exitProcess();
                break;
            case 7:
                GZLMiniAppSDK.initInitial();
                break;
            case 8:
                WebViewPool.getInstance().preloadWebView();
                break;
            case 9:
                GZLMiniAppPreloadWebViewPipeLine.preloadWebView2();
                break;
            case 10:
                WebViewPool.warmUpWebViewFactory();
                break;
            case 11:
                // Steps 11 and 12 call two different methods on the same class.
                com.meizu.cloud.pushsdk.f.a_2.e();
                break;
            case 12:
                com.meizu.cloud.pushsdk.f.a_2.f();
                break;
            case 13:
                DotDogFileInit.initLog();
                break;
            case 14:
                ConnectStatusManager$pdqppqb.bdpdqbp();
                break;
            case 15:
                // Steps 15 to 17 each call a different static method on ThingNetworkMonitor.
                ThingNetworkMonitor.d();
                break;
            case 16:
                ThingNetworkMonitor.b();
                break;
            case 17:
                ThingNetworkMonitor.c();
                break;
            case 18:
                ThirdPartyTool.a();
                break;
            case 19:
                WebViewPackageProvider.a();
                break;
            case 20:
                HealthDataManager.deleteVisitor();
                break;
            // Step 27 has its own case even though the numbers just below it fall through to the
            // default.
            case 27:
                ProgressUtil.hideLoading();
                break;
            default:
                // The default case catches 21 to 26, 28 and above as well as any negative step.
                qpppdqb.bdpdqbp();
                break;
        }
    }
}
