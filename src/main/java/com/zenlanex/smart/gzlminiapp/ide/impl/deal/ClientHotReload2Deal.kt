/*
 * Applies an IDE hot-reload request by downloading a mini-app, widget or functional package and
 * then either relaunching the mini app or posting a reload event. dealMessage turns the socket
 * params into a package bean, shows a loading dialog on the calling thread and hands the rest to
 * an IO thread. handleDealMessage prefers an incremental code URL over the full one. It then
 * either downloads the full main package or downloads an incremental archive, un-tars it and
 * copies it over the installed package directory. For mini apps it can also apply a functional
 * incremental archive. The three incremental wrappers all funnel into
 * downloadExtractAndApplyIncrementalPackage, which returns 90909090 on success and a failure code
 * otherwise. The dialog field is set before the IO task starts and is read by the callbacks that
 * handleDealMessage posts to the main thread.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.DownloadManager
import com.zenlanex.smart.gzlminiapp.core.download.DownloadSpec
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.core.more.GZLLoadingDialog
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLIOFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.android.eventbus.ThingLiveBus
import java.io.File

/**
 * 业务层 热重载 深度重载
 *
 * 热重载 热重载深度重载 qr二维码调试 -> 该功能合并相同
 * 该类同时支持小程序包(miniapp)、功能态包(functional)和组件包(widget)的增量包下载和应用
 *
 * 结果码 90909090 表示下载并应用成功
 */
class ClientHotReload2Deal : IDeal {
    /**
     * Written only by showLoadingDialog; it can still be null when the IO work runs, so every
     * dismiss uses a null-checked call.
     */
    private var dialog: GZLLoadingDialog? = null

    companion object {
        /**
         * Key under which the request bean is stored in the mini app's extra bundle right before
         * ideHotReLaunch is called.
         */
        const val PARAMS_KEY_RESULT = "ideInfo"
        private const val TAG = "ClientHotReload2Deal"

        /**
         * Runs on an IO thread submitted by dealMessage and blocks on downloads. Every dialog,
         * toast and relaunch step is posted back to the main thread. dealMessage is the instance
         * whose dialog and download helpers are used.
         */
        private fun handleDealMessage(
            bean: GZLIDEMiniAppPackageBean?,
            miniApp: MiniApp?,
            dealMessage: ClientHotReload2Deal,
            environment: GZLIDEV8Environment?
        ) {
            val incCodeDownloadUrl = bean?.info?.incCodeDownloadUrl
            val codeDownloadUrl = bean?.info?.codeDownloadUrl
            // 优先处理增量代码包
            val url: String?
            var isIncUrl = false
            // Example: inc "a" and full "b" give url "a" with isIncUrl true; inc null or empty
            // gives url "b" with isIncUrl false.
            if (!TextUtils.isEmpty(incCodeDownloadUrl)) {
                url = incCodeDownloadUrl
                isIncUrl = true
            } else {
                url = codeDownloadUrl
            }
            
            // With neither URL present, the dialog is dismissed on the main thread and the method
            // returns without a toast or any download.
            if (url.isNullOrEmpty()) {
                GZLLog.e(IDEConstants.TAG_IDE, "$TAG. url is null")
                Handler(Looper.getMainLooper()).post { dealMessage.dialog?.dismiss() }
                return
            }
            
            // 记录是否是二维码调试
            var isWidgetDebug = false
            // A null miniApp or a mini app without info both select the widget (QR debug) path,
            // which updates IDEMessageService's widget info instead. This also means miniApp and
            // its info are non-null in the else branch.
            if (miniApp?.miniAppInfo == null) {
                isWidgetDebug = true
            } else {
                // Resets the JS environment and stores the full code URL even when the incremental
                // URL is the one downloaded. The full downloader below reads this same info
                // object.
                miniApp.updateIJSEnvironment(null, null)
                miniApp.miniAppInfo?.codeDownloadUrl = codeDownloadUrl
            }
            try {
                var result: Int

                // 更新mqtt链接的小程序对象的下载包
                if (isWidgetDebug) {
                    val widgetMiniAppInfo =
                        IDEMessageService.INSTANCE.widgetMiniAppInfo
                    // No widget info to update gives failure code 10011.
                    if (widgetMiniAppInfo == null) {
                        GZLLog.e(IDEConstants.TAG_IDE, "$TAG. widgetMiniAppInfo is null")
                        result = 10011
                    } else {
                        val tInfoVO = widgetMiniAppInfo.widgetInfoVO
                        // The full URL is stored on the widget info. In full mode nothing is
                        // downloaded here and the result is set straight to the success code.
                        tInfoVO?.codeDownloadUrl = codeDownloadUrl
                        // 如果是增量包模式，使用专门的增量包下载方法
                        result = if (isIncUrl) {
                            dealMessage.downloadAndApplyIncrementalPackageForWidget(url, widgetMiniAppInfo)
                        } else {
                            90909090
                        }
                    }
                } else {
                    // Only reached with a non-null miniApp that has info.
                    if (isIncUrl) {
                        // 使用增量包模式下载并应用
                        result = dealMessage.downloadAndApplyIncrementalPackage(url, miniApp)
                    } else {
                        // 全量包模式下载
                        result = GZLMiniAppDownloader.downloadMiniAppMainPackage(
                            miniApp?.miniAppInfo,
                            MqttClientService.isLan()
                        )
                    }

                    // The functional step runs only after the main package succeeded and never
                    // changes result.
                    if (result == 90909090) {
                        // 处理 functionalUrl：如果存在 incFunctionalUrl，使用增量包
                        val incFunctionalUrl = bean?.incFunctionalUrl
                        var functionalUrl = bean?.functionalUrl
                        var isIncFunctionalUrl = false
                        
                        // Example: functionalUrl "f" with incFunctionalUrl empty keeps
                        // isIncFunctionalUrl false, so nothing is downloaded and the step counts
                        // as success. A full functional URL is never downloaded here.
                        if (!TextUtils.isEmpty(incFunctionalUrl)) {
                            functionalUrl = incFunctionalUrl
                            isIncFunctionalUrl = true
                        }
                        
                        if (miniApp != null && miniApp.miniAppInfo != null) {
                            val functionalResult = if (isIncFunctionalUrl) {
                                // 使用增量包模式下载并应用 functional 包
                                dealMessage.downloadAndApplyIncrementalPackageForFunctional(functionalUrl, miniApp)
                            } else {
                                // incFunctionalUrl 为空，跳过 functional 包下载
                                90909090
                            }
                            
                            // A functional failure is only logged; the relaunch below still goes
                            // ahead.
                            if (functionalResult != 90909090) {
                                GZLLog.w(
                                    IDEConstants.TAG_IDE,
                                    "$TAG. functional incremental package download failed, but continue with main package"
                                )
                                // functional 包失败不影响主流程，继续执行
                            } else {
                                GZLLog.i(
                                    IDEConstants.TAG_IDE,
                                    "$TAG. functional incremental package applied successfully"
                                )
                            }
                        }
                    }
                }

                // Both widget and mini-app success paths end here on the main thread.
                if (result == 90909090) {
                    ThreadPoolManager.runOnMainThread(Runnable {
                        dealMessage.dialog?.let {
                            val context = it.getContext()
                            var activity: Activity? = null
                            // The dialog is dismissed only when its context is a live Activity. A
                            // non-Activity context leaves it showing.
                            if (context is Activity) {
                                activity = context
                            }
                            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                                dealMessage.dialog?.dismiss()
                            }
                        }
                        // Widget mode posts an event carrying the chosen URL, which may be the
                        // incremental one. Mini-app mode stores the bean and relaunches through
                        // the JS bridge, and skips the relaunch if environment or jsBridge is
                        // null.
                        if (isWidgetDebug) {
                            ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).onEvent()
                                .send(IDEDebugHotReloadModel(url))
                        } else {
                            val extraBundle = miniApp?.extraBundle
                            extraBundle?.putSerializable(PARAMS_KEY_RESULT, bean)
                            environment?.jsBridge?.ideHotReLaunch()
                        }
                    })
                } else {
                    // Any non-success code, including 10011 from the widget path, ends in a log
                    // line and a toast showing the code.
                    GZLLog.e(
                        IDEConstants.TAG_IDE, "$TAG download fail code=$result"
                    )
                    Handler(Looper.getMainLooper()).post {
                        dealMessage.dialog?.dismiss()
                        ToastUtils.show("download fail code=$result")
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions that escape the flow, such as from the full downloader or
                // updateIJSEnvironment. The incremental helper catches its own exceptions and
                // returns codes instead.
                GZLLog.e(
                    IDEConstants.TAG_IDE,
                    "$TAG download fail exception=$e"
                )
                Handler(Looper.getMainLooper()).post {
                    onDealMessageFailed(dealMessage, e)
                }
            }
        }

        /**
         * Called on the main thread; shows the exception's toString as the toast text.
         */
        private fun onDealMessageFailed(dealMessage: ClientHotReload2Deal, e: Exception) {
            dealMessage.dialog?.dismiss()
            ToastUtils.show(e.toString())
        }
    }

    /**
     * 下载并应用增量包
     * @param incCodeDownloadUrl 增量包下载地址
     * @param miniApp 小程序实例
     * @return 下载结果码
     */
    private fun downloadAndApplyIncrementalPackage(
        incCodeDownloadUrl: String?, miniApp: MiniApp?
    ): Int {
        // Returns 10006 for an empty URL, unlike the functional and widget wrappers, which return
        // 10004.
        if (TextUtils.isEmpty(incCodeDownloadUrl)) {
            GZLLog.e(IDEConstants.TAG_IDE, "$TAG. incremental package url is null")
            return 10006
        }

        // 获取应用包安装路径（目标路径）
        val packageDirPath =
            GZLMiniAppPackage.getMiniAppPackageDirPath(miniApp?.miniAppInfo)
        
        // A null or empty install path makes the helper return its default 10004.
        return downloadExtractAndApplyIncrementalPackage(
            incCodeDownloadUrl,
            packageDirPath,
            "miniapp"
        )
    }

    /**
     * 下载并应用 functional 增量包
     * @param functionalUrl 增量包下载地址
     * @param miniApp 小程序实例
     * @return 下载结果码
     */
    private fun downloadAndApplyIncrementalPackageForFunctional(
        functionalUrl: String?,
        miniApp: MiniApp?
    ): Int {
        if (TextUtils.isEmpty(functionalUrl)) {
            GZLLog.e(IDEConstants.TAG_IDE, "$TAG. functional incremental package url is null")
            return 10004
        }

        val miniAppInfo = miniApp?.miniAppInfo
        // Both a missing miniAppInfo and a missing functionalInfoVO give 10011 before any download
        // starts.
        if (miniAppInfo == null) {
            GZLLog.e(IDEConstants.TAG_IDE, "$TAG. miniAppInfo is null")
            return 10011
        }
        
        if (miniAppInfo.functionalInfoVO == null) {
            GZLLog.e(IDEConstants.TAG_IDE, "$TAG. functionalInfoVO is null")
            return 10011
        }
        
        // 获取 functional 包的资源目录路径
        val packageDirPath = GZLSandboxMiniApp.getInstance()
            .getResourceDirByPkgType(
                ResourceDownloadType.FUNCTIONAL,
                miniAppInfo,
                "ide_" + miniAppInfo.miniProgramId
            )
        
        // The target directory is the FUNCTIONAL resource dir keyed by "ide_" plus the mini
        // program id.
        return downloadExtractAndApplyIncrementalPackage(
            functionalUrl,
            packageDirPath,
            "functional",
            10004
        )
    }

    /**
     * 下载并应用 widget 增量包
     * @param incCodeDownloadUrl 增量包下载地址
     * @param widgetMiniAppInfo widget 小程序信息
     * @return 下载结果码
     */
    private fun downloadAndApplyIncrementalPackageForWidget(
        incCodeDownloadUrl: String?,
        widgetMiniAppInfo: MiniAppInfo
    ): Int {
        if (TextUtils.isEmpty(incCodeDownloadUrl)) {
            GZLLog.e(IDEConstants.TAG_IDE, "$TAG. widget incremental package url is null")
            return 10004
        }
        
        // 获取 widget 包的资源目录路径
        val packageDirPath = GZLSandboxMiniApp.getInstance()
            .getSyneRelResourceDir(widgetMiniAppInfo)
        
        // The target is the widget's resource dir from the sandbox; a null or empty path yields
        // 10004 from the helper.
        return downloadExtractAndApplyIncrementalPackage(
            incCodeDownloadUrl,
            packageDirPath,
            "widget"
        )
    }

    /**
     * 通用的下载、解压和应用增量包方法
     * 支持 miniapp、functional 和 widget 模式
     * @param incCodeDownloadUrl 增量包下载地址
     * @param packageDirPath 应用包安装路径（目标路径）
     * @param packageType 包类型标识（miniapp/functional/widget，用于日志和临时目录命名）
     * @param defaultErrorCode 下载失败时的默认错误码（可选，默认为 10004）
     * @return 下载结果码
     */
    private fun downloadExtractAndApplyIncrementalPackage(
        incCodeDownloadUrl: String?,
        packageDirPath: String?,
        packageType: String,
        defaultErrorCode: Int = 10004
    ): Int {
        // Repeats the wrappers' checks with Kotlin's null-aware test so the URL and path are
        // non-null Strings below.
        if (incCodeDownloadUrl.isNullOrEmpty()) {
            GZLLog.e(IDEConstants.TAG_IDE, "$TAG. $packageType incremental package url is null")
            return defaultErrorCode
        }
        
        if (packageDirPath.isNullOrEmpty()) {
            GZLLog.e(IDEConstants.TAG_IDE, "$TAG. $packageType packageDirPath is null")
            return defaultErrorCode
        }

        // 获取应用缓存目录作为下载基础目录
        val cacheDir = GZLMiniAppUtil.getApplication().cacheDir
        // Each package type gets its own cache subfolder, for example
        // incremental_hot_reload_widget. The mkdirs result is not checked; a failure surfaces
        // later as a download error.
        val downloadBaseDir = File(cacheDir, "incremental_hot_reload_$packageType")
        if (!downloadBaseDir.exists()) {
            downloadBaseDir.mkdirs()
        }

        // Declared outside try so finally can delete it. It stays null when the download never
        // returns a path.
        var downloadedFilePath: File? = null
        // 带时间戳的下载文件名和解压目录名（每次下载互不冲突）
        val timestamp = System.currentTimeMillis()
        // Example: type "miniapp" at timestamp 1000 gives incremental_miniapp_1000.tar.gz and the
        // folder extract_miniapp_1000.
        val downloadFileName = "incremental_${packageType}_$timestamp.tar.gz"
        val downloadFile = File(downloadBaseDir, downloadFileName)
        val extractDirName = "extract_${packageType}_$timestamp"
        val extractDir = File(downloadBaseDir, extractDirName)

        try {
            // 使用 DownloadManager 下载增量包
            val spec = DownloadSpec(
                incCodeDownloadUrl,
                downloadBaseDir.absolutePath,
                downloadFile.getName(),
                null,
                true,
                null,
                30000L
            )

            // A null task returns the caller's default code; finally still runs but only the empty
            // extract folder reference exists.
            val task = DownloadManager.download(spec)
            if (task == null) {
                GZLLog.e(
                    IDEConstants.TAG_IDE,
                    "$TAG. failed to create $packageType download task"
                )
                return defaultErrorCode
            }
            // execute blocks until the download finishes and returns the saved path. Its
            // exceptions are caught here so they map to the default code rather than the outer
            // catch.
            val downloadedPath = try {
                task.execute()
            } catch (e: Exception) {
                GZLLog.e(
                    IDEConstants.TAG_IDE,
                    "$TAG. download $packageType incremental package failed: ${e.message}"
                )
                return defaultErrorCode
            }
            // The returned path, not downloadFile, is what gets checked for existence and deleted
            // in finally.
            downloadedFilePath = File(downloadedPath)

            // 验证下载的文件是否存在
            if (!downloadedFilePath.exists()) {
                GZLLog.e(
                    IDEConstants.TAG_IDE,
                    "$TAG. downloaded $packageType file not exists: $downloadedPath"
                )
                return defaultErrorCode
            }

            // 创建解压目录
            if (!extractDir.exists()) {
                extractDir.mkdirs()
            }

            // 解压增量包
            val unzipResult = GZLWrapper.unTargzFile(
                downloadedFilePath.absolutePath,
                extractDir.absolutePath
            )

            // An untar failure returns 10006 whatever default code the caller passed.
            if (!unzipResult) {
                GZLLog.e(
                    IDEConstants.TAG_IDE,
                    "$TAG. unzip $packageType incremental package failed"
                )
                return 10006
            }

            // 增量覆盖：使用 GZLIOFileUtils.copyFile2Path 增量合并文件
            try {
                // The extracted tree is copied onto the installed package directory.
                GZLIOFileUtils.copyFile2Path(
                    extractDir.absolutePath,
                    packageDirPath,
                    true
                )

                GZLLog.i(
                    IDEConstants.TAG_IDE,
                    "$TAG. $packageType incremental files copied successfully"
                )
                // Returning from inside the nested try still runs the outer finally, so the
                // archive and extract folder are removed on success too.
                return 90909090
            } catch (e: Exception) {
                GZLLog.e(
                    IDEConstants.TAG_IDE,
                    "$TAG. copy $packageType incremental files failed: ${e.message}"
                )
                return 10006
            }
        } catch (e: Exception) {
            GZLLog.e(
                IDEConstants.TAG_IDE,
                "$TAG. download and apply $packageType incremental package failed: ${e.message}"
            )
            return defaultErrorCode
        } finally {
            // 无论成功或失败，都尝试删除下载的源文件和临时解压目录
            downloadedFilePath?.let {
                // Runs on every exit path. The archive is deleted only if a path came back from
                // execute; the extract folder is deleted even if it was never created.
                GZLFileUtils.deleteFile(it)
            }

            // 清理临时解压目录
            GZLFileUtils.deleteFile(extractDir)
        }
    }

    /**
     * Creates a new dialog on the current activity and shows it. Without an activity the field
     * keeps whatever dialog it held before.
     */
    private fun showLoadingDialog(miniApp: MiniApp?) {
        if (miniApp != null && miniApp.getCurrentActivity() != null) {
            dialog =
                GZLLoadingDialog(miniApp.getCurrentActivity(), miniApp)
            dialog!!.show()
        }
    }

    /**
     * Runs on the caller's thread. The dialog is shown before the IO task is submitted, so
     * handleDealMessage sees it when it reaches its dismiss calls.
     */
    override fun dealMessage(
        miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?
    ) {
        // Round-trips the params through a JSON string to map them onto the bean. A parse
        // exception here is thrown to the caller before any dialog is shown.
        val bean = JSON.parseObject(
            JSON.toJSONString(socketRequest.params),
            GZLIDEMiniAppPackageBean::class.java
        )
        showLoadingDialog(miniApp)
        ThreadPoolManager.executeIOByThing(Runnable {
            handleDealMessage(bean, miniApp, this, environment)
        })
    }
}
