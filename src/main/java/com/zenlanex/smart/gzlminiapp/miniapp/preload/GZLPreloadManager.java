/*
 * Builds MiniApp instances and preloads their JS runtime when the framework is ready. Each create
 * path makes a WrapperV8 service environment and a fresh page manager, builds the MiniApp through
 * MiniAppFactory and sets its preload status to 0. It then runs shouldPreloadMiniApp, which
 * reports a result itself whenever it returns false. When the check passes, preloadMiniApp starts
 * createJSRuntime. Its callback goes through onFrameworkChecked, which sets status 2 and reports
 * 90909090 on success, or status 0 and 10012 otherwise. Results go to one persistent listener and
 * to a list of one-shot listeners.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppFactory;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.zenlanex.smart.gzlminiapp.webview.manager.GZLWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.webview.service.GZLServiceEnvironment;
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GZLPreloadManager implements IMiniAppPreload {

  private static final String TAG = "GZLPreloadManager";
  /**
   * Set by the public preloadMiniApp and kept across results until clearListener or the next
   * preloadMiniApp replaces it. It is volatile because results can be reported from the runtime
   * callback thread.
   */
  private volatile OnPreloadListener onPreloadListener;
  /**
   * One-shot listeners, emptied after every result. The copy-on-write list lets the loop in
   * onPreloadResult run while other threads add listeners.
   */
  private final List<OnPreloadListener> onPreloadListeners = new CopyOnWriteArrayList<>();

  private final AbsPlatformConfigService mAbsPlatformConfigService = new PlatformConfigServiceImpl();

  /**
   * Static bridge called by the createJSRuntime callback lambda in preloadMiniApp.
   */
  public static void dispatchFrameworkChecked(GZLPreloadManager manager, MiniApp miniApp, Boolean isOk) {
    manager.onFrameworkChecked(miniApp, isOk);
  }

  public static void runPreloadWebView() {
    preloadWebViewInPool();
  }

  /**
   * Unlike create(boolean), this path leaves the preload status at 0 while the runtime is being
   * created.
   */
  private MiniApp create() {
    GZLLog.i("launch step", "---create---");
    MiniApp miniApp = null;
    GZLServiceEnvironment serviceEnvironment = initServiceEnvironmentWhenCreate();
    miniApp = initMiniAppWhenCreate(serviceEnvironment);
    if (shouldPreloadMiniApp(miniApp)) {
      preloadMiniApp(miniApp);
    }
    return miniApp;
  }

  @Override
  public MiniApp createMiniApp() {
    GZLLog.i("GZL_PRELOAD", "GZLPreloadManager createMiniApp preloadWebView ");
    preloadWebView();
    return create();
  }

  private MiniApp initMiniAppWhenCreate(GZLServiceEnvironment serviceEnvironment) {
    GZLWebViewPageManager webViewPageManager = new GZLWebViewPageManager();
    MiniApp miniApp = MiniAppFactory.INSTANCE
        .createMiniApp(serviceEnvironment, webViewPageManager, null);
    miniApp.setPreloadStatus(0);
    return miniApp;
  }

  /**
   * Returns null if building the WrapperV8 engine throws. That null is passed on to
   * MiniAppFactory.
   */
  private GZLServiceEnvironment<?, ?> initServiceEnvironmentWhenCreate() {
    GZLServiceEnvironment serviceEnvironment = null;
    try {
      serviceEnvironment = GZLServiceEnvironment.createWrapperV8Engine();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return serviceEnvironment;
  }

  private void onFrameworkChecked(MiniApp miniApp, Boolean isOk) {
    GZLLog.i("launch step", "---end createJSRuntime preload framework isOk: " + isOk + "---");
    // A null result counts as failure, the same as false.
    if (isOk != null && isOk) {
      miniApp.setPreloadStatus(2);
      onPreloadResult(90909090);
    } else {
      miniApp.setPreloadStatus(0);
      onPreloadResult(10012);
    }
  }

  private static void preloadWebViewInPool() {
    WebViewPool.getInstance().preloadWebView();
  }

  /**
   * The persistent listener is called first and then each listed one. The list is then cleared, so
   * a listener added while the loop runs is not in its snapshot and is removed without being
   * called.
   */
  private void onPreloadResult(int errorCode) {
    if (onPreloadListener != null) {
      onPreloadListener.onPreloadFinish(errorCode);
    }
    for (OnPreloadListener onPreloadListener : onPreloadListeners) {
      onPreloadListener.onPreloadFinish(errorCode);
    }
    onPreloadListeners.clear();
  }

  private void preloadWebView() {
    // Posted to the main thread because Android WebViews must be created there.
    // preloadWebViewInPool instead calls the pool directly on the caller's thread.
    ThreadPoolManager.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        WebViewPool.getInstance().preloadWebView();
      }
    });
  }

  /**
   * Both false branches report a result before returning, so listeners are told even though no
   * runtime starts. For example, download status 2 with the framework missing locally reports
   * 10001.
   */
  private boolean shouldPreloadMiniApp(@NonNull MiniApp miniApp) {
    GZLLog.i("launch step", "---- preloadMiniAppCheck  onPreloadListener " + onPreloadListener);
    // An IDE-debug mini app reports 90909090 at once and skips runtime creation.
    if (GZLDebugUtil.INSTANCE.isIDEDebug(miniApp.getMiniAppId())) {
      onPreloadResult(90909090);
      GZLLog.i("launch step", "---- isIDEDebug, preloadMiniAppCheck is false ---");
      return false;
    }
    MiniAppFrameworkInfo frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo();
    int downloadStatus = GZLFrameworkManager.getDownloadStatus();
    boolean isFrameworkExistInLocal = GZLFrameworkManager
        .isLocalFrameworkExist(frameworkInfo);
    // Preloading needs both download status 2 and a local copy of the newest framework.
    if (downloadStatus == 2 && isFrameworkExistInLocal) {
      GZLLog.i("launch step", "---- preloadMiniAppCheck is true ---");
      return true;
    } else {
      onPreloadResult(10001);
      GZLLog.e("launch step",
              "---- preload fail with framework is not exist, preloadMiniAppCheck is false ---");
    }
    return false;
  }


  @Override
  public void addPreloadListener(OnPreloadListener onPreloadListener) {
    // The added listener hears only the next result, after which the list is cleared.
    onPreloadListeners.add(onPreloadListener);
  }

  @Override
  public void clearListener() {
    // Clears only the persistent listener; listeners in the one-shot list stay until the next
    // result.
    onPreloadListener = null;
  }

  @Override
  public void preloadMiniApp(@NonNull MiniApp miniApp,
          @Nullable OnPreloadListener onPreloadListener) {
    GZLLog.i("launch step", "---start preloadMiniApp--- listener " + onPreloadListener);
    // The listener is stored before the check, so an early failure inside shouldPreloadMiniApp is
    // reported to it.
    this.onPreloadListener = onPreloadListener;
    if (shouldPreloadMiniApp(miniApp)) {
      preloadMiniApp(miniApp);
    }
  }

  private void preloadMiniApp(@NonNull MiniApp miniApp) {
    // The status is read only for the log line and does not gate the preload.
    Integer status = miniApp.getPreloadStatus();
    GZLLog.d("launch step", "preloadMiniApp status " + status);
    // Framework info must be set before createJSRuntime so the runtime loads the current
    // framework.
    miniApp.setFrameworkInfo(GZLFrameworkManager.getNewFrameworkInfo());
    miniApp.createJSRuntime(miniApp, result -> dispatchFrameworkChecked(this, miniApp, result));
  }

  @Override
  public MiniApp createMiniApp(boolean isAppTabMiniApp) {
      GZLLog.i("GZL_PRELOAD", "GZLPreloadManager createMiniApp preloadWebView ");
    preloadWebView();
    return create(isAppTabMiniApp);
  }

  private MiniApp create(boolean isAppTabMiniApp) {
    MiniApp miniApp = null;
    GZLLog.i("launch step", "---create---");
    GZLServiceEnvironment serviceEnvironment = initServiceEnvironmentWhenCreate();
    miniApp = initMiniAppWhenCreate(serviceEnvironment);
    GZLLog.i("GZLFrameworkPreloadManager", "isAppTab " + isAppTabMiniApp);
    miniApp.setIsAppTabMiniApp(isAppTabMiniApp);
    if (shouldPreloadMiniApp(miniApp)) {
      // Status 1 marks a mini app whose check passed and whose runtime creation is starting.
      miniApp.setPreloadStatus(1);
      preloadMiniApp(miniApp);
    }
    return miniApp;
  }

  @Override
  public MiniApp createMiniApp(String miniAppId, String spaceId, boolean isContainerUI,
          int tabType, String tabId) {
    preloadWebView();
    GZLLog.i("launch step", "---create--- miniAppId " + miniAppId);
    GZLServiceEnvironment serviceEnvironment = initServiceEnvironmentWhenCreate();
    MiniApp miniApp = initMiniAppWhenCreate(serviceEnvironment);
    // The check runs before the config fetch, so a failure is reported to listeners at this point.
    boolean isPreCheckOk = shouldPreloadMiniApp(miniApp);
    GZLLog.d("GZLPreloadManager", "isPreCheckOk " + isPreCheckOk);
    if(isPreCheckOk) {
      miniApp.setPreloadStatus(1);
    }

    // tabType 3 is passed as a true flag; any other tabType passes false.
    boolean hasConfigCache = mAbsPlatformConfigService.getAndUpdatePlatformConfig(miniAppId, spaceId,
            isContainerUI,
            tabType == 3, tabId, new OnPlatformConfigGetListener() {

              @Override
              public void onSuccess(boolean hasCache) {
                // With no cached config, the preload waits for this callback. It runs on success
                // or error alike, provided the earlier check passed.
                if(!hasCache && isPreCheckOk) {
                  GZLLog.d("GZLPreloadManager", "onCheck onSuccess hasCache is false... preloadMiniAppWhenCreate ");
                  preloadMiniApp(miniApp);
                }
              }

              @Override
              public void onError(boolean hasCache) {
                if(!hasCache && isPreCheckOk) {
                  GZLLog.d("GZLPreloadManager", "onCheck onError  hasCache is false... preloadMiniAppWhenCreate ");
                  preloadMiniApp(miniApp);
                }
              }
            });
    // With cached config the preload starts at once, without waiting for the fetch callback.
    if(hasConfigCache) {
      if(isPreCheckOk){
        GZLLog.d("GZLPreloadManager", "hasConfigCache And isPreCheckOk preloadMiniAppWhenCreate ");
        preloadMiniApp(miniApp);
      }
    }
    return miniApp;
  }
}
