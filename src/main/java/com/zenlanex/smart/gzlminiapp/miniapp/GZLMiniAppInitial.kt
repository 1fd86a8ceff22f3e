/*
 * Brings up the mini-app container once per process. init runs its whole sequence inside
 * runBlocking, hopping to the IO dispatcher for some steps, and sets the companion's isInited flag
 * only at the end. Along the way it sends a version header, reads the sign-verification rule, sets
 * up the manager with a preload manager, cleans local resources, requests the kit white list and
 * registers login, home, theme and activity listeners. A theme change then goes from the listener
 * to an IO runnable (applyUiModeChange) and on to a main-thread runnable
 * (dispatchThemeChangeToMiniApps). firstNetwork does its work only while isFirstNetwork is still
 * true.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.debug.AbsMiniAppInspectService
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.constant.GZLGlobalConfig
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewLoader
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.miniapp.preload.GZLPreloadManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.api.service.MicroServiceManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GZLMiniAppInitial {

    /**
     * Reads the companion's volatile flag, so every instance reports the same process-wide state;
     * it becomes true only when init's last step has run.
     */
    fun hasBeenInitialized() = isInited

    companion object {
        const val TAG = "GZLMiniAppInitial"

        /**
         * Held weakly so a finished Activity can still be collected; internal, so only code in
         * this module can set it, and getCurrentActivity returns null before it is set or once the
         * referent is gone.
         */
        internal var weakCurrentActivity: WeakReference<Activity>? = null

        @JvmStatic
        fun getCurrentActivity(): Activity? {
            return weakCurrentActivity?.get()
        }


        /**
         * Set true only as init's last statement, so an uncaught exception from an earlier step
         * leaves it false and a later init call runs the whole sequence again.
         */
        @Volatile
        private var isInited = false


        /**
         * Cleared by firstNetwork after its steps finish, so later calls skip the framework
         * download check, the cloud permission query and the i18n setup.
         */
        @Volatile
        private var isFirstNetwork = true // 首次网络标记

        @JvmStatic
        fun init() {
            // Once the sequence has finished, repeated calls return here without doing any work.
            if (isInited) {
                return
            }
            // runBlocking makes init synchronous: the calling thread waits until every step,
            // including the IO-dispatcher blocks, has completed.
            runBlocking {
                // WebView 工厂预加载在 SDK 35 上跳过
                if (Build.VERSION.SDK_INT != 35) {
                    preloadWebView()
                }
                try {
                    // The map becomes one JSON object; basicLib is an empty string when the
                    // framework version is null, and any CBT group pairs are added on top,
                    // overwriting keys of the same name.
                    val versionMap = HashMap<String, String>()
                    versionMap["container"] = GZLMiniAppVersion.getContainerVersion()
                    versionMap["basicLib"] = GZLFrameworkManager.getFrameworkVersion() ?: ""
                    val cbtVersion = GZLMiniAppVersion.getCBTGroupVersion()
                    if (null != cbtVersion) {
                        versionMap.putAll(cbtVersion)
                    }
                    GZLWrapper.setContainerVersionHeader(JSON.toJSONString(versionMap))
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: Error) {
                    e.printStackTrace()
                }

                // The release rule is read on the IO dispatcher, and init suspends until the flag
                // is set, so the manager set up below sees it.
                withContext(Dispatchers.IO) {
                    GZLMiniAppManager.setCloseVerifySign(
                        GZLMiniAppReleaseRule.isCloseVerifySign()
                    )
                }

                GZLCodeConfig.init()
                GZLMiniAppManager.getInstance()
                    .init(GZLPreloadManager())

                // Framework and package cleanup runs on IO and finishes before the white list
                // request and the listeners.
                withContext(Dispatchers.IO) {
                    initLocalResource()
                }
                asyncWhiteList()

                // addLoginListener may call firstNetwork right away, so the first-network work can
                // start before the remaining listeners are registered.
                addLoginListener()
                addHomeChangeListener()
                addThemeChangeListener()
                addActivityLifecycleListener()
                withContext(Dispatchers.IO) {
                    AppThemeUtil.initConfig()
                }
                DiffLayerViewLoader.getInstance().collectFormAssets()
                // The inspect service is looked up by interface name; when none is registered the
                // lookup yields null and startUp is skipped.
                val inspector = MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsMiniAppInspectService>(AbsMiniAppInspectService::class.java.name)
                inspector?.startUp()
                isInited = true
            }
        }

        private fun preloadWebView() {
            WebViewPool.getInstance().preloadWebViewFactoryProvider()
        }

        private fun addActivityLifecycleListener() {
            // 添加统一activity监听
            val callbacks = LifecycleCallbacks()
            // Registered on the Application, so the callbacks fire for every Activity in the
            // process, not only for mini-app ones.
            GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(callbacks)
            GZLLifecycleManager.getInstance().init(GZLMiniAppUtil.getApplication())
        }

        private fun addHomeChangeListener() {
            GZLWrapper.registerRelationShiftObserver(HomeChangeObserver())
        }

        private fun addLoginListener() {
            // When a uid is already present at init time, the first-network work runs now;
            // otherwise it waits for the login callbacks registered below.
            if (!TextUtils.isEmpty(GZLWrapper.getUid())) {
                firstNetwork()
            }
            val loginEventCallbacks = LoginListener()
            GZLWrapper.registerLoginEventCallbacks(loginEventCallbacks)
        }

        private fun addThemeChangeListener() {
            GZLWrapper.addOnThemeChangeListener(object : OnThemeChangeListener {
                // The theme written into the script comes from MiniAppThemeUtil.isAppCurrentDark,
                // not from isDark, which is only passed to the runnable; the kind 1 runnable is
                // queued on IO and the cache is cleared on the current thread.
                override fun onUiModeChanged(isDark: Boolean) {
                    // Example: with a dark app theme the script is
                    // javascript:window.gzlConstant.systemInfo.theme='dark'.
                    WebViewPool.getInstance().updateWebViewConstants(
                        "javascript:window.gzlConstant.systemInfo.theme='" +
                            (if (MiniAppThemeUtil.isAppCurrentDark()) "dark" else "light") +
                            '\''
                    )
                    ThreadPoolManager.executeIOByThing(ThemeChangeRunnable(isDark, 1))
                    MiniAppCacheUtil.cacheManager.clearAll()
                }
            })
        }

        /** The theme change's IO step (ThemeChangeRunnable kind 1): fresh constants and theme, then the mini apps told on the main thread. */
        @JvmStatic
        fun applyUiModeChange(isDark: Boolean) {
            // The constants are reset and the theme config reloaded before the main-looper post,
            // so the mini apps are notified only after both finish.
            GZLJSCache.resetGZLConstantEnv()
            AppThemeUtil.initConfig()
            // 在主线程通知所有小程序实例更新配置并回调 onThemeChange
            Handler(Looper.getMainLooper()).post(ThemeChangeRunnable(isDark, 0))
        }

        /** The theme change's main-thread step (ThemeChangeRunnable kind 0). */
        @JvmStatic
        fun dispatchThemeChangeToMiniApps(isDark: Boolean) {
            // Null entries in the manager's map are skipped; each app gets updateConfig before
            // onThemeChange, and one ThemeChangeModel is sent on the bus after the loop.
            val all = GZLMiniAppManager.getInstance().allMiniApp
            for (app in all.values) {
                if (app != null) {
                    app.updateConfig(isDark)
                    app.onThemeChange(isDark)
                }
            }
            ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent().send(ThemeChangeModel(isDark))
        }

        private fun asyncWhiteList() {
            GZLKitWhiteInterceptor.requestKitWhiteList()
        }


        /**
         * 首次网络
         */
        internal fun firstNetwork() {
            if (isFirstNetwork) {
                // The framework download is started with a null callback only when no download
                // callback is set yet; otherwise this step is skipped.
                if (GZLFrameworkManager.getDownloadCallback() == null) {
                    GZLLog.i("launch step", "firstNetwork set callback null")
                    //设置下载基础库回调
                    GZLFrameworkManager.downloadFramework(null)
                }
                PermissionConfigLoader.getInstance().queryConfigFromCloud()

                GZLContainerI18n.initData()
                // The flag is cleared only after the three steps, so if one throws it stays true
                // and the next call retries all of them.
                isFirstNetwork = false
            }
        }

        /**
         * 初始化全局配置管理器
         */
        @JvmStatic
        @JvmOverloads
        fun initGlobalConfigManager() {
            // The result comes back only through the listener: on success a non-null body is
            // saved, and on failure a log line is written with no retry here.
            val atopRequest = GZLAtopRequest()
            atopRequest.queryGlobalConfig(object : OnResponseListener<String?> {
                override fun onFailure(info: BusinessResponseWrapper?, reason: String?, apiName: String?) {
                    GZLLog.e("GZLGlobalConfig", "onFailure apiName is $apiName errorMsg is ${info?.errorMsg}")
                }

                override fun onSuccess(info: BusinessResponseWrapper?, result: String?, apiName: String?) {
                    result?.let {
                        GZLGlobalConfig.saveGlobalConfig(it)
                    }
                }
            })
        }

        /**
         * 初始化本地资源
         */
        private fun initLocalResource() {
            // Called only from init, inside an IO-dispatcher block.
            GZLMiniAppUtil.deleteFrameworkAndPacsWhenUpdate()
        }



    }

}
