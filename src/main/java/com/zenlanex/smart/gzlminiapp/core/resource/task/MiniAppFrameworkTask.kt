/*
 * Resolves the JS framework a mini app runs on, either a debug build named by the debug URL and
 * version or the release build tracked by GZLFrameworkManager, and stores it on the MiniApp.
 * onExecute takes the debug path only when both debug values are set and the stored framework's
 * randomNumber differs from the URL's hash. Otherwise prepareReleaseFramework uses a local copy,
 * joins a running download or starts a new one. Download answers come back through the companion
 * methods into handleFrameworkDownloadResult, which completes or fails the task. onComplete then
 * attaches the result, refreshes track parameters and sets the raw-data channel flag from the
 * framework's feature file.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class MiniAppFrameworkTask(container: TaskContainer) : Task<MiniAppFrameworkInfo>(container),
    Loggable by Tag("MiniAppFrameworkTask(#{id})") {
    /**
     * Read only in onComplete, after a framework has been chosen.
     */
    val miniApp by requiredInput<MiniApp>()

    private fun handleFrameworkDownloadResult(check: GZLCheckResult<*>?) {
        // check if software package download successful
        if (check == null || !check.isSuccess) {
            if (isEnabled(LogType.E)) {
                logE("Download MiniApp framework failed: ${check?.errorCode}, ${check?.errorMessage}")
            }
            notifyError(interpretFrameworkError(check))
            return
        }
        // On success the info is re-read from the manager rather than taken from the check result,
        // so a null there still fails the task.
        val frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo()
        frameworkInfo?.let {
            if (isEnabled(LogType.I)) {
                logI("MiniApp framework package is ready: ${it.jssdkVersion}")
            }
            notifyComplete(it)
            return
        }
        logE("Framework info is null after download")
            notifyError(ResourceTaskException(MiniAppErrorDescription(10001, "Framework info is null after download")))
    }

    private fun interpretFrameworkError(check: GZLCheckResult<*>?): ResourceTaskException {
        if (check != null) {
            // A numeric error code becomes the description code, so "12" gives
            // MiniAppErrorDescription(12); a non-numeric code falls back to 10001 and carries the
            // check's message.
            check.errorCode.toIntOrNull()?.let {
                return ResourceTaskException(
                    MiniAppErrorDescription(it),
                    "Download release framework failed: ${check.errorMessage}"
                )
            } ?: run {
                return ResourceTaskException(
                    MiniAppErrorDescription(10001, check.errorMessage),
                    "Download release framework failed: ${check.errorMessage}"
                )
            }
        } else {
            return ResourceTaskException(
                MiniAppErrorDescription(10001, "Unknown error"),
                "Download release framework failed: unknown error"
            )
        }
    }

    private fun prepareDebugFramework(newFrameworkInfo: MiniAppFrameworkInfo) {
        // The download runs on the thread pool, so onExecute returns at once and completion or
        // error is signalled from the pool thread.
        ThreadPoolManager.execute {
            val result = GZLFrameworkManager.download(newFrameworkInfo)
            // Only this exact result counts as success; any other value is reported in the
            // RuntimeException message.
            if (result == 90909090) {
                notifyComplete(newFrameworkInfo)
            } else {
                notifyError(RuntimeException("Download debug framework failed: $result"))
            }
        }
    }

    private fun prepareReleaseFramework() {
        val downloadStatus: Int = GZLFrameworkManager.getDownloadStatus()
        GZLMiniAppManager.isIsCloseVerifySign()

        // framework already downloaded, use the local copy if it exists
        if (downloadStatus == 2) {
            val newFrameworkInfo: MiniAppFrameworkInfo? = GZLFrameworkManager.getNewFrameworkInfo()
            // With status 2 but no stored info or no local files, control falls through, and
            // because the status is not 1 a new download is started.
            if (newFrameworkInfo != null && GZLFrameworkManager.isLocalFrameworkExist(newFrameworkInfo)) {
                notifyComplete(newFrameworkInfo)
                return
            }
        }
        // While a download is running the task only registers a callback; the second argument
        // differs between joining and starting.
        if (downloadStatus == 1) {
            // async mode needs to wait for a return update
            GZLFrameworkManager.addDownloadCallback(FrameworkTaskCallback(this, 0))
        } else {
            // framework is not ready
            GZLFrameworkManager.downloadFramework(FrameworkTaskCallback(this, 1))
        }
    }

    val frameworkInfo by output<MiniAppFrameworkInfo>()

    /** The download's answers, as FrameworkTaskCallback hands them on: a running download's and a new one's. */
    companion object {
        // Both entry points lead to the same handler, so a joined download and a new one are
        // judged by the same rules.
        @JvmStatic
        fun onDownloadCallbackResult(task: MiniAppFrameworkTask, result: GZLCheckResult<*>?) = task.handleFrameworkDownloadResult(result)

        @JvmStatic
        fun onDownloadFrameworkResult(task: MiniAppFrameworkTask, result: GZLCheckResult<*>?) = task.handleFrameworkDownloadResult(result)
    }

    override fun onExecute() {
        val jssdkUrl = GZLDebugUtil.getJssdkUrlString()
        val jssdkVersion = GZLDebugUtil.getJssdkVersion()
        // Debug package scenario
        val randomNumber = jssdkUrl.hashCode().toString() // the hash code of jssdkUrl is used as the random number
        val frameworkInfo = GZLFrameworkManager.getNewFrameworkInfo()
        // If the stored framework already carries this URL's hash, the debug download is skipped
        // and the release path runs instead, which can reuse that stored info when the status is
        // 2.
        if (!jssdkUrl.isNullOrEmpty() && !jssdkVersion.isNullOrEmpty() &&
            frameworkInfo?.randomNumber != randomNumber
        ) {
            val debugFrameworkInfo = MiniAppFrameworkInfo()
            debugFrameworkInfo.apply {
                this.jssdkVersion = jssdkVersion
                this.jssdkUrl = jssdkUrl
                this.randomNumber = randomNumber
                this.versionStatus = 255
            }
            prepareDebugFramework(debugFrameworkInfo)
            return
        }
        //Release Bag Scenario
        prepareReleaseFramework()
    }

    /**
     * Runs with the chosen framework, whether it came from the debug path, the local copy or a
     * download.
     */
    override fun onComplete(result: MiniAppFrameworkInfo) {
        val miniApp = miniApp.getOrThrow()
        miniApp.frameworkInfo = result
        //Update launch-related route parameters
        GZLMiniAppTrackUtils.updateParamsForFramework(miniApp)
        // Support for RawData communication channel
        val features: JSONObject? = GZLFrameworkManager.getFrameworkFeatureFile(result)?.takeIf { it.exists() }?.readText()?.let {
            runCatching {
                JSON.parseObject(it)
            }.getOrNull()
        }
        val support = features?.getBoolean("androidSupportJSONChannel") ?: false
        miniApp.frameworkSupportRawDataChannel = support
        if (isEnabled(LogType.I)) {
                logI("Use js framework: version=${miniApp.frameworkInfo.jssdkVersion}, supportRawDataChannel=${support}")
            }
    }
}
