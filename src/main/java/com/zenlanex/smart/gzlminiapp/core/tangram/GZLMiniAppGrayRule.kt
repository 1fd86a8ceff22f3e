/*
 * Decides which new runtime paths are on, using the "miniApp:AndroidGrayStrategy" section. Most
 * switches take a nullable debug-panel value from GZLDebugUtil first and fall back to a per-uid
 * rollout seed from the base rule. Debug builds force the store-dir and pre-download switches on.
 * Apart from useNewStoreDir, which is computed once, each switch re-reads the config on every
 * call, and most log their result at debug level.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * MiniApp - 灰度配置
 */
object GZLMiniAppGrayRule : GZLBaseRule("miniApp:AndroidGrayStrategy"), Loggable by Tag("GZLMiniAppGrayRule") {
    private const val KEY_USE_RAW_DATA_CHANNEL = "useRawDataChannelGray"
    /**
     * jsFrameworkEagerInit is not a rollout seed: only the exact value 1 turns it on, so 50 means
     * off rather than half of users.
     */
    private const val KEY_JS_FRAMEWORK_EAGER_INIT = "jsFrameworkEagerInit"
    private const val KEY_USE_API_MANAGER_V2 = "useApiManagerV2Gray"
    private const val KEY_PRE_DOWNLOAD_ENABLED = "preDownloadGray"
    private const val KEY_USE_NEW_STORE_DIR = "newStorageGray"
    private const val KEY_USE_NEW_LAUNCHER = "newLauncherGray"
    private const val KEY_VIEW_INJECT_PARALLEL = "viewInjectParallelGray"
    private const val KEY_WAIT_I18N_ON_PACKAGE_UPDATE = "waitI18nOnPackageUpdateGray"

    /**
     * 是否使用顶级开关RawDataChannel通信
     *
     * 优先查看debug面板内存地址中对应的开关值：
     * 存在不为null则使用该值
     * 其次查找配置中心开关值：
     * 存在不为null则使用该值
     * 获取不到则使用false
     */
    fun useRawDataChannel(): Boolean =
        (GZLDebugUtil.useRawDataChannel() ?: getConfigIntGrayHit(KEY_USE_RAW_DATA_CHANNEL)).also {
            // shouldUseRawDataChannel also reaches this line, giving the order
            // forceRawDataChannelEnabled, then the debug value, then the useRawDataChannelGray
            // seed. Nothing is logged when the force flag decides.
            if (isEnabled(LogType.D)) logD("useRawDataChannel=$it")
        }

    /**
     * 是否使用新版Launcher
     *
     * 优先查看Debug面板内存地址中对应的开关值：
     * 存在不为null则使用该值
     * 其次查找配置中心开关值：
     * 存在不为null则使用该值
     * 获取不到则使用false
     */
    fun useNewLauncher(): Boolean =
        (GZLDebugUtil.useNewLauncher() ?: getConfigIntGrayHit(KEY_USE_NEW_LAUNCHER)).also {
            if (isEnabled(LogType.D)) logD("useNewLauncher=$it")
        }

    /**
     * Whether a launch whose package is being updated waits for the translations too (the
     * config center's seed, as the other gray switches; false without one).
     */
    fun enableWaitI18nOnPackageUpdate(): Boolean = getConfigIntGrayHit(KEY_WAIT_I18N_ON_PACKAGE_UPDATE)

    /**
     * 是否使用顶级RawDataChannel通信
     *
     * 优先查找forceRawDataChannelEnabled强制开关值：
     * 存在不为null则使用该值
     * 其次复用useRawDataChannel：
     */
    fun shouldUseRawDataChannel(): Boolean = forceRawDataChannelEnabled ?: useRawDataChannel()

    /**
     * 是否使用顶级ApiManagerV2
     *
     * 优先查看debug面板内存地址中对应的开关值：
     * 存在不为null则使用该值
     * 其次查找配置中心开关值：
     * 存在不为null则使用该值
     * 获取不到则使用false
     */
    fun useApiManagerV2(): Boolean =
        (GZLDebugUtil.useApiManagerV2() ?: getConfigIntGrayHit(KEY_USE_API_MANAGER_V2)).also {
            if (isEnabled(LogType.D)) logD("useApiManagerV2=$it")
        }

    /**
     * 是否开启JavaScript框架提前初始化
     *
     * 优先查看Debug面板内存地址中对应的开关值：
     * 存在则使用该值
     * 其次查找配置中心开关值，为1时开启
     * 获取不到则使用false
     */
    val isJsFrameworkEagerInit: Boolean
        get() = GZLDebugUtil.isJsFrameworkEagerInit().let { eagerInit ->
            eagerInit ?: (getConfigIntValue(KEY_JS_FRAMEWORK_EAGER_INIT, 0) == 1)
        }.also {
            if (isEnabled(LogType.D)) logD("isJsFrameworkEagerInit=$it")
        }


    /**
     * 是否使用新的store目录
     */
    val useNewStoreDir: Boolean by lazy {
        (forceEnable || getConfigIntGrayHit(KEY_USE_NEW_STORE_DIR)).also {
            // Evaluated on first access and then kept, so a later change to the newStorageGray
            // seed is not seen for the life of the process.
            if (isEnabled(LogType.D)) logD("useNewStoreDir=$it")
        }
    }

    /**
     * 是否开启预下载
     */
    val isPreDownloadEnabled: Boolean
        get() = (forceEnable || getConfigIntGrayHit(KEY_PRE_DOWNLOAD_ENABLED)).also {
            // Unlike useNewStoreDir, this is recomputed on every read: a debug build is always on,
            // and other builds follow the seed each time.
            if (isEnabled(LogType.D)) logD("preDownloadGray=$it")
        }

    /**
     * 是否开启View注入并行化
     *
     * 优先查看Debug面板内存地址中对应的开关值：
     * 存在不为null则使用该值
     * 其次查找配置中心开关值：
     * 存在则使用该值
     * 获取不到则使用false
     */
    val isViewInjectParallel: Boolean
        get() = (GZLDebugUtil.isViewInjectParallel() ?: getConfigIntGrayHit(KEY_VIEW_INJECT_PARALLEL)).also {
            if (isEnabled(LogType.D)) logD("isViewInjectParallel=$it")
        }

    /**
     * 强制开启RawDataChannel
     *
     * 非null时按强制开关值控制
     * 为null时按非强制开关值控制
     */
    var forceRawDataChannelEnabled: Boolean? = null

    /**
     * Read once when the object is initialized. When true, it short-circuits the two || checks
     * above, so their seeds are never read.
     */
    private val forceEnable: Boolean = GZLWrapper.isAppDebug()
}
