/*
 * Checks, before IDE debugging starts, that the kit versions and the JS SDK version sent by the
 * IDE match those this app carries. onCheck stores the builder and callback in fields and asks
 * JsonRPC2 for the basic params. The answer comes back through onSuccess or onFail, which read
 * those fields, so onCheck must run first. onSuccess sets widget debug mode, compares kits and
 * then the framework. The framework step may put off its verdict until a running download ends. A
 * pass calls toNextCheck and failures go to the callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.VersionNumberComparator
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEBasicParamsBean
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import java.util.Locale

/**
 * kit版本与jssdk和框架版本比较检测
 */
class IdeaVersionCompareCheck : IDEBaseEntranceCheck(),
    IGZLRPCCallback<GZLIDEBasicParamsBean> {
    companion object {
        private const val TAG = "IdeaVersionCompareCheck"
    }

    /**
     * Kept only so that the asynchronous RPC callbacks can finish the check started in onCheck.
     */
    private var callback: IGZLResultCallback<GZLCheckResult<Any>>? = null
    private var builder: BaseEntranceCheck.CheckBuilder? = null
    override fun onCheck(
        builder: BaseEntranceCheck.CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE + " " + TAG, " start " + TAG + "...")
        this.callback = callback
        this.builder = builder
        JsonRPC2.sendGetBasicParams(this)
        return CheckAction.WAITING
    }

    /**
     * Fails on the first mismatching kit and passes when every remaining IDE kit clears the
     * comparison; an empty map passes.
     */
    private fun compareKitVersion(kits: Map<String, String>): GZLCheckResult<Any> {
        val cbtGroupVersion = GZLMiniAppVersion.getCBTGroupVersion()
        val cleanCbtGroupVersion: MutableMap<String, String> = HashMap()
        for ((key, value) in cbtGroupVersion) {
            // Keys are normalised by dropping hyphens and lowercasing, so "Some-Kit" and "somekit"
            // both become "somekit" and match across the two maps.
            cleanCbtGroupVersion[key.replace("-", "")
                .lowercase(Locale.ROOT)] = value
        }
        val cleanKitVersion: MutableMap<String, String> = LinkedHashMap()
        cleanKitVersion.putAll(kits)
        // These two entries, in both spellings, are left out of the comparison.
        cleanKitVersion.remove(T_Y_Replace.T_Y() + "Kit")
        cleanKitVersion.remove(T_Y_Replace.t_y() + "-kit")
        for ((key, value) in cleanKitVersion) {
            val key1 = key.replace("-", "")
                .lowercase(Locale.ROOT)
            var compare = 0
            try {
                // A kit the app lacks gives a null version here, which goes to the comparator
                // unchanged; any exception it throws is reported as the same mismatch.
                val cbtVersion = cleanCbtGroupVersion[key1]
                compare = VersionNumberComparator.compareNpmVersion(cbtVersion, value)
                // Only -1 fails, the same convention compareFramework uses; 0 or 1 lets the loop
                // go on.
                if (compare == -1) {
                    val error = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error)
                        .format(key, value)
                    GZLLog.e(IDEConstants.TAG_IDE, error)
                    // The message is formatted with the IDE's original key and version, not the
                    // normalised key.
                    return GZLCheckResult(false, error)
                }
            } catch (e: Exception) {
                val error =
                    GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_kit_match_error)
                        .format(key, value)
                GZLLog.e(IDEConstants.TAG_IDE, error)
                return GZLCheckResult(false, error)
            }
        }
        return GZLCheckResult(true)
    }

    /**
     * The argument order is swapped for the comparator: the current version goes first and the
     * target second.
     */
    private fun compareFramework(targetVersion: String, curVersion: String): Boolean {
        // A result of 0 or 1 passes. -1 returns false.
        if (VersionNumberComparator.compareNpmVersion(curVersion, targetVersion) >= 0) {
            return true
        }
        return false
    }

    /**
     * The data field marks a verdict still pending: false with data true means a download callback
     * will report later.
     */
    private fun compareFramework(jssdkVersion: String): GZLCheckResult<Boolean> {
        if (jssdkVersion.isEmpty()) {
            return GZLCheckResult(false, "10001", "get jssdk version fail")
        }
        val downloadStatus = GZLFrameworkManager.getDownloadStatus()
        // -1: the framework download failed, 1: it is downloading
        if (downloadStatus == -1) {
            return GZLCheckResult(false, "10001", "jssdk download failed")
        }else{
            // While the framework downloads, a listener is registered that reads the version only
            // after the download has finished.
            if (downloadStatus == GZLFrameworkManager.DOWNLOAD_ING) {
                // still downloading: report the download result once it is done
                GZLFrameworkManager.addDownloadCallback { result ->
                    if (result?.isSuccess == true) {
                        val fwVersion = GZLFrameworkManager.getFrameworkVersion()
                        if (fwVersion != null && fwVersion.isNotEmpty() && compareFramework(jssdkVersion, fwVersion)) {
                            toNextCheck(builder, callback)
                        } else {
                            callback?.callback(GZLCheckResult<Any>(false, "10001", "jssdk version not match"))
                        }
                    } else {
                        callback?.callback(
                            GZLCheckResult<Any>(
                                result?.isSuccess == true,
                                result?.errorCode,
                                result?.errorMessage
                            )
                        )
                    }
                }
                // This is the pending marker, and onSuccess returns on it without calling the
                // callback.
                return GZLCheckResult(false, true)
            }
        }
        val curFWVersion = GZLFrameworkManager.getFrameworkVersion()
        if (curFWVersion == null || curFWVersion.isEmpty()) {
            return GZLCheckResult(false, "10001", "jssdk version is empty")
        }
        val frameworkCheck = compareFramework(jssdkVersion, curFWVersion)
        // The error code and message are attached even when the comparison passes; onSuccess
        // ignores them in that case.
        return GZLCheckResult(
            frameworkCheck,
                "10001",
            "jssdk version not match")
    }

    /**
     * An RPC failure ends the check with code 10001 and the RPC message.
     */
    override fun onFail(msg: String) {
        GZLLog.e(IDEConstants.TAG_IDE, msg)
        callback?.callback(
            GZLCheckResult(
                false,
                "10001",
                msg)
        )
    }

    override fun onSuccess(ideaBasicParamsBean: GZLIDEBasicParamsBean?) {
        if (ideaBasicParamsBean == null) {
            callback?.callback(
                GZLCheckResult(
                    false,
                    "10001",
                    "get basic params fail")
            )
            return
        }
        //插件模式
        builder?.setWidgetDebug(ideaBasicParamsBean.isWidget)
        // A missing kits map is treated as empty, so the kit step passes.
        val compareKitVersion = compareKitVersion(
            ideaBasicParamsBean.kits ?: emptyMap()
        )
        if (!compareKitVersion.isSuccess) {
            GZLLog.w(IDEConstants.TAG_IDE + " " + TAG, " KIT compare error")
            callback?.let {
                it.callback(compareKitVersion)
            }
            return
        }
        val compareFramework =
            compareFramework(ideaBasicParamsBean.jssdkVersion ?: "")
        // The download listener will deliver the result, so nothing is reported here.
        if (!compareFramework.isSuccess && compareFramework.data == true) {
            return
        }
        if (!compareFramework.isSuccess && compareFramework.data != true) {
            GZLLog.w(IDEConstants.TAG_IDE + " " + TAG, "framework compare error")
            callback?.let {
                // The framework result is re-wrapped as GZLCheckResult<Any> to fit the callback's
                // type.
                val result = GZLCheckResult<Any>(
                    compareFramework.isSuccess,
                    compareFramework.errorMessage
                )
                it.callback(result)
            }
            return
        }
        GZLLog.d(IDEConstants.TAG_IDE + " " + TAG, "rpc onSuccess")
        // Both kits and framework matched, so the chain moves on.
        toNextCheck(builder, callback)
    }
}
