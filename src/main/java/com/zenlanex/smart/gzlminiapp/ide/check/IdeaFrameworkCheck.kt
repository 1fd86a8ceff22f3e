/*
 * Checks, during IDE debugging, that the container can serve the base library and kit versions the
 * IDE project asks for. onCheck sends a basic-params request through JsonRPC2 and returns WAITING,
 * and the listener stored in callback2 handles the reply. The reply can mark widget debugging,
 * skip the rest when a custom framework is used, or compare each kit version against the
 * container's group versions. checkAndDownloadFramework then runs on an IO thread, finds the
 * requested jssdk version in the remote list, and either reuses the local framework or downloads
 * one. Each outcome goes back to the main thread, where toNextCheck continues the chain or
 * resultCallback receives a failure.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.atop.T_Y_Replace
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.VersionNumberComparator
import com.zenlanex.smart.gzlminiapp.ide.atop.GZLIDEAtopRequest
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import java.util.HashMap

class IdeaFrameworkCheck : IDEBaseEntranceCheck() {

    /**
     * Holds the reply listener made by the latest onCheck, and is set back to null when either
     * reply method runs or when release is called.
     */
    private var callback2: IGZLResultCallback2<Any>? = null

    companion object {

        /**
         * Calls ideaRequest synchronously and reads bizResult straight away, so it is started from
         * an IO thread, and each branch hands its result back through runOnMainThread.
         */
        private fun checkAndDownloadFramework(
            jssdkVersion: String?,
            checkData: CheckBuilder,
            ideaFrameworkCheck: IdeaFrameworkCheck,
            resultCallback: IGZLResultCallback<GZLCheckResult<*>>?
        ) {
            GZLLog.i(IDEConstants.TAG_IDE, "=== download framework ... ...")
            val ideaRequest = GZLIDEAtopRequest()
            val containerVersion = GZLMiniAppVersion.getContainerVersion()
            //检测 jssdk 是否符合规范
            val jssdkList = ideaRequest.getJSSDKList(containerVersion).bizResult
            // A null list, a null basicLibraryList or no exact string match all lead to the
            // mismatch branch. For example, a request for "2.1.0" matches only an entry whose
            // jssdkVersion is exactly "2.1.0".
            val findBasicLibrary = jssdkList?.basicLibraryList?.find { it.jssdkVersion == jssdkVersion }
            if (findBasicLibrary != null) {
                val localFramework = GZLStorageManager.getLocalFrameworkInfo()
                // The stored framework is reused only when it has the same version and
                // GZLFrameworkManager finds its files; otherwise the detail for that version is
                // fetched and downloaded.
                if (localFramework != null && localFramework.jssdkVersion == jssdkVersion && GZLFrameworkManager.isLocalFrameworkExist(localFramework)) {
                    // Both miniApp and syneRel get the same framework info, so later checks see it
                    // on either object.
                    checkData.miniApp?.frameworkInfo = localFramework
                    checkData.syneRel?.frameworkInfo = localFramework
                    ThreadPoolManager.runOnMainThread {
                        ideaFrameworkCheck.toNextCheck(checkData, resultCallback)
                    }
                    return
                }
                val jssdkDetailByVersion = ideaRequest.getJSSDKDetailByVersion(jssdkVersion);
                val downloadResult = GZLFrameworkManager.downloadWhenNotExist(jssdkDetailByVersion.bizResult)
                //下载结果回到主线程处理

                ThreadPoolManager.runOnMainThread {
                    handleDownloadResult(downloadResult, checkData, jssdkDetailByVersion, ideaFrameworkCheck, resultCallback)
                }

            } else {
                ThreadPoolManager.runOnMainThread {
                    reportVersionMismatch(checkData, jssdkVersion, resultCallback)
                }
            }
        }

        /**
         * Runs on the main thread, using the Int code returned by downloadWhenNotExist.
         */
        private fun handleDownloadResult(
            downloadResult: Int,
            checkBuilder: CheckBuilder,
            jssdkDetailByVersion: BusinessResultWrapper<MiniAppFrameworkInfo?>,
            ideaFrameworkCheck: IdeaFrameworkCheck,
            resultCallback: IGZLResultCallback<GZLCheckResult<*>>?
        ) {
            // Only 90909090 takes the success path, which stores the downloaded detail on both
            // targets and continues the chain. Any other value is passed on as the string error
            // code, with the localized message.
            if (downloadResult == 90909090) {
                checkBuilder.miniApp?.frameworkInfo = jssdkDetailByVersion.bizResult
                checkBuilder.syneRel?.frameworkInfo = jssdkDetailByVersion.bizResult
                ideaFrameworkCheck.toNextCheck(checkBuilder, resultCallback)
            } else {
                val jssdkDownErr = GZLMiniAppUtil.getAppContext().getResources().getString(R.string.gzl_ide_jssdk_down_fail)
                GZLLog.e(IDEConstants.TAG_IDE, jssdkDownErr)
                resultCallback?.callback(GZLCheckResult<Any>(false, downloadResult.toString(), jssdkDownErr))
            }
        }

        /**
         * Runs on the main thread and puts the requested version into the resource string. The
         * same text is passed as both code and message.
         */
        private fun reportVersionMismatch(
            checkBuilder: CheckBuilder,
            jssdkVersion: String?,
            resultCallback: IGZLResultCallback<GZLCheckResult<*>>?
        ) {
            checkBuilder.miniApp?.getPluginUniContext()
            val format = String.format(
                GZLMiniAppUtil.getAppContext().getResources().getString(R.string.gzl_ide_jssdk_match_error), jssdkVersion
            )
            GZLLog.e(IDEConstants.TAG_IDE, format)
            if (resultCallback != null) {
                resultCallback.callback(GZLCheckResult<Any>(false, format, format))
            }
        }
    }

    /**
     * Gives the label shown for this step of the check chain.
     */
    override fun getCheckInfo(): String {
        GZLLog.i(IDEConstants.TAG_IDE, "===getCheckInfo=== check jssdk")
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_jssdk)
    }

    /**
     * Returns WAITING because the outcome arrives later through callback2, which calls either
     * toNextCheck or callback.
     */
    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<*>>?
    ): CheckAction {
        GZLLog.i(IDEConstants.TAG_IDE, "=== check framework")
        callback2 = object : IGZLResultCallback2<Any> {
            override fun onFail(result: Any?) {
                callback2 = null;
                result.toString().apply {
                    GZLLog.e(IDEConstants.TAG_IDE, this)
                    callback!!.callback(
                        GZLCheckResult<Any>(
                            false,
                            "10001",
                            this
                        )
                    )
                }
            }

            override fun onSuccess(res: Any?) {
                callback2 = null;
                if (res !is SocketResponse) {
                    GZLLog.e(IDEConstants.TAG_IDE, "sendGetBasicParams response is not  SocketResponse")
                    callback!!.callback(
                        GZLCheckResult<Any>(
                            false,
                            "",
                            "sendGetBasicParams response is not  SocketResponse"
                        )
                    )
                    return
                }
                res.result.toString().run {
                    // The reply's result is read as a JSON object with the keys ideMiniType,
                    // customFramework, jssdkVersion and kits.
                    val jsonObject = JSON.parseObject(this)
                    val ideMiniType = jsonObject.getString("ideMiniType")
                    if("widget" == ideMiniType){
                        builder.setWidgetDebug(true)
                    }
                    // A customFramework value of true skips both the kit comparison and the jssdk
                    // lookup and moves to the next check.
                    if(jsonObject.getBoolean("customFramework") == true){
                        toNextCheck(builder, callback)
                        return
                    }
                    val jssdkVersion = jsonObject.getString("jssdkVersion")
                    val kitsRequire = GZLMiniAppVersion.getCBTGroupVersion();
                    // Keys are normalized by dropping hyphens and lowercasing, so a container key
                    // "Base-Kit" and an IDE key "base-kit" both become "basekit" and find each
                    // other.
                    val kitsRequire2 = HashMap<String, String>()
                    kitsRequire.forEach { (key, value) ->
                        kitsRequire2[key.replace("-", "").lowercase()] = value
                    }
                    val kitsObj = jsonObject.getJSONObject("kits")
                    // These two kit keys are removed before the loop, so they are never
                    // version-compared.
                    kitsObj.remove(T_Y_Replace.T_Y() + "Kit")
                    kitsObj.remove(T_Y_Replace.t_y() + "-kit")
                    kitsObj.entries.forEach {
                        val key = it.key?.replace("-", "")?.lowercase()
                        val kitsRequireVersion = kitsRequire2[key]
                        try {
                            // The container's required version is compared with the version the
                            // IDE reports. A result of -1 fails the check, and any other result
                            // lets the loop go on.
                            val compareResult = VersionNumberComparator.compareNpmVersion(kitsRequireVersion, it.value?.toString())
                            if(compareResult == -1){
                                val format = String.format(
                                    GZLMiniAppUtil.getAppContext().getResources().getString(R.string.gzl_ide_kit_match_error), it.key, it.value
                                )
                                GZLLog.e(IDEConstants.TAG_IDE, format)
                                callback?.callback(GZLCheckResult<Any>(false, null, format))
                                // Because forEach and run are inline, this return leaves onSuccess
                                // itself, so checking stops at the first failing kit and no
                                // download starts.
                                return
                            }
                        }catch (e: Exception){
                            val format = String.format(
                                GZLMiniAppUtil.getAppContext().getResources().getString(R.string.gzl_ide_kit_match_error), it.key, it.value
                            )
                            GZLLog.e(IDEConstants.TAG_IDE, format)
                            callback?.callback(GZLCheckResult<Any>(false, null, format))
                            return
                        }
                    }
                    // The framework lookup makes blocking requests, so it is moved off the main
                    // thread here.
                    ThreadPoolManager.executeIOByThing{
                        checkAndDownloadFramework(jssdkVersion, builder, this@IdeaFrameworkCheck, callback)
                    }
                }

            }
        }

        // The listener is assigned before the request is sent, so the reply has a target.
        JsonRPC2.sendGetBasicParams(callback2);
        return CheckAction.WAITING
    }


    /**
     * Clears the pending listener before the base release runs.
     */
    override fun release() {
        GZLLog.d(IDEConstants.TAG_IDE, "IdeaFrameworkCheck.destroy")
        callback2 = null;
        super.release()
    }
}
