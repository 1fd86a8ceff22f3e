/*
 * Keeps a mini app's language JSON in a local file per app id, channel and language key, and holds
 * the latest parsed copy in langData, also pushing it onto the matching mini app from
 * GZLMiniAppManager. Downloads go through GZLAtopRequest, either with a listener and callback or
 * synchronously on a worker thread. A usable response is passed through
 * GZLI18nKeyDebugUtils.i18nOriginalProcess, then the old file is deleted and the new one written.
 * needUpdateI18n and needUpdateFunctionalI18n first use a file already on disk, then start a
 * refresh whose result they do not return. Every path comes from a getI18nFile overload.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import files.FileUtils2
import java.io.File

object GZLMiniAppI18n {
    /**
     * Appended to every language file name built by the getI18nFile overloads.
     */
    private const val I18N_FILE_TYPE = ".json"

    /**
     * 语言数据
     */
    var langData: JSONObject? = null
        /**
         * Only setLangData writes this, so it always matches what was last pushed to a mini app.
         */
        private set

    /**
     * 判断是否需要等待国际化更新：本地已有语言文件时先加载本地数据并异步更新，返回 false
     */
    @JvmStatic
    fun needUpdateI18n(
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?,
        devId: String?
    ): Boolean = runBlocking {
        // With no usable version nothing is read from disk and true is returned, so the caller has
        // to wait for a download.
        if (version == null || "0" == version) {
            true
        } else {
            // When a file exists, runBlocking holds the calling thread until the file is read and
            // parsed on IO. Then a refresh starts with no callback, and false tells the caller not
            // to wait. Example: version "3" with the file present gives false and langData taken
            // from disk.
            if (existI18nRegions(ResourceDownloadType.MINIAPP, miniAppId, channelId, langKey)) {
                withContext(Dispatchers.IO) {
                    setLangData(
                        readLanString(miniAppId, channelId, langKey),
                        miniAppId,
                        devId
                    )
                }
                // If the server sends new data, the refresh's saveLangFile replaces langData again
                // after this method has returned.
                updateI18n(miniAppId, channelId, version, langKey, devId, null)
                false
            } else {
                true
            }
        }
    }

    /**
     * 国际化保存到指定位置文件
     *
     * @param miniAppId 小程序id
     * @param channelId 小程序渠道id
     * @param langData  语言数据
     * @param langKey   语言key
     * @param devId     devId
     * @param callback  回调
     */
    @JvmStatic
    fun saveLangFile(
        miniAppId: String?,
        channelId: String?,
        langData: String,
        langKey: String?,
        devId: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?
    ): Unit? = runBlocking {
        // runBlocking makes the caller wait for the write. The block yields the written path, or
        // null when the data is empty or the write fails.
        val absLangFilePath = withContext(Dispatchers.IO) {
            GZLLog.i("launch step", "saveLangFile...")
            // The old file is deleted before the emptiness check, so empty langData leaves no file
            // at all and ends in the 10007 failure.
            deleteOldLang(ResourceDownloadType.MINIAPP, miniAppId, channelId, langKey)
            val fileI18n = getI18nFile(miniAppId, channelId, langKey)
            if (!TextUtils.isEmpty(langData)) {
                if (GZLFileUtils.byteToFile(langData.toByteArray(), fileI18n)) {
                    fileI18n
                } else {
                    null
                }
            } else {
                null
            }
        }
        // A null miniAppId makes getI18nFile return "", which also lands in the failure branch
        // here.
        if (!absLangFilePath.isNullOrEmpty()) {
            GZLLog.i("launch step", "saveLangFile success")
            // Parses the in-memory string rather than reading the file back.
            setLangData(langData, miniAppId, devId)
            callback?.onSuccess(GZLCheckResult(true))
        } else {
            callback?.onFail(GZLCheckResult(false, "10007", ""))
        }
    }

    private fun setLangData(
        langData: String?,
        miniAppId: String?,
        devId: String?
    ) {
        // Parse errors are only logged, and the earlier langData stays in place.
        try {
            setLangData(JSON.parseObject(langData), miniAppId, devId)
        } catch (e: Exception) {
            GZLLog.w("launch step", "parse lang data failed: " + e.message)
        }
    }

    /**
     * 异步更新国际化信息
     *
     * @param miniAppId 小程序id
     * @param channelId 小程序渠道id
     * @param version   小程序版本号
     * @param langKey   语言key
     * @param devId     devId
     * @param callback  回调
     */
    @JvmStatic
    fun updateI18n(
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?,
        devId: String?,
        callback: IGZLResultCallback2<GZLCheckResult<Any>>?
    ) {
        val atopRequest = GZLAtopRequest()
        GZLLog.i(
            "launch step",
            "updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey"
        )
        // The listener below receives the server's reply for this app, channel, language and
        // version.
        atopRequest.requestMiniAppLanguage(
            miniAppId, channelId, langKey, version,
            object : OnResponseListener<String?> {

                override fun onSuccess(
                    businessResponseWrapper: BusinessResponseWrapper?,
                    langData: String?,
                    s1: String?
                ) {
                    GZLLog.i(
                        "launch step",
                        "not panel lang download success.langData=" + langData
                    )
                    // Success needs both the business flag and a body other than empty, "{}" or
                    // "true". Those bodies mean nothing new, and are reported as success so the
                    // caller keeps the current data.
                    if (businessResponseWrapper?.success == true && (!TextUtils.isEmpty(
                            langData
                        ) && "{}" != langData && "true" != langData)
                    ) {
                        GZLLog.i("launch step", "saveLangFile invoke")
                        // A null result from the key processing becomes "", which makes
                        // saveLangFile delete the old file and fail with 10007.
                        val langData1 = GZLI18nKeyDebugUtils
                            .i18nOriginalProcess(langData, null, miniAppId ?: "")
                        saveLangFile(miniAppId, channelId, langData1 ?: "", langKey, devId, callback)
                    } else {
                        //没更新
                        GZLLog.w("launch step", "no saveLangFile")
                        callback?.onSuccess(GZLCheckResult(true))
                    }
                }

                // The error code and message are forwarded as they are, and both are null when the
                // wrapper is null.
                override fun onFailure(
                    businessResponseWrapper: BusinessResponseWrapper?,
                    s: String?,
                    s1: String?
                ) {
                    GZLLog.i(
                        "launch step",
                        "not panel lang download failure." + businessResponseWrapper?.errorMsg
                    )
                    callback?.onFail(
                        GZLCheckResult(
                            false,
                            businessResponseWrapper?.errorCode,
                            businessResponseWrapper?.errorMsg
                        )
                    )
                }
            })
    }

    /**
     * 获取国际化文件名
     *
     * @param miniAppId 小程序id
     * @param channelId 小程序渠道id
     * @param langKey   语言key
     * @return 获取国际化文件绝对路径
     */
    fun getI18nFile(
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ): String {
        // A null app id gives an empty path rather than a file name.
        val id = miniAppId ?: return ""
        var idAndChannel = id
        if (!TextUtils.isEmpty(channelId)) {
            // Example: id "abc", channel "c1", langKey "en" gives the name "abc_c1_en.json" inside
            // the directory for "abc_c1". An empty channel gives "abc_en.json", and a null langKey
            // puts "null" into the name.
            idAndChannel += "_$channelId"
        }
        return GZLSandboxMiniApp.getInstance().getI18nDir(idAndChannel) + File.separator +
                idAndChannel + "_" + langKey + I18N_FILE_TYPE
    }

    /**
     * 获取本地国际化文件中的版本号
     */
    @JvmStatic
    @JvmOverloads
    fun getMiniAppLangVersion(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ): String? {
        // Returns the "version" field of the stored JSON. A missing file, a parse error or a
        // missing field all give null.
        val filePath = getI18nFile(type, miniAppId, channelId, langKey)
        if (FileUtils2.exists(filePath)) {
            val data = GZLFileUtils.readFileToString(filePath)
            try {
                val jsonObject = JSON.parseObject(data) ?: return null
                return jsonObject["version"]?.toString()
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * 更新产品转出去的国际化信息
     */
    @WorkerThread
    fun needUpdateFunctionalI18n(
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?
    ): String? {
        // null means there is no local data to use. Otherwise the stored text is returned at once,
        // and the refreshed file only counts on a later call.
        if (version == null || "0" == version) {
            return null
        } else {
            if (existI18nRegions(ResourceDownloadType.FUNCTIONAL, miniAppId, channelId, langKey)) {
                // A new scope is made on each call. The launched sync update has no devId and
                // never calls setLangData, and its result is dropped.
                CoroutineScope(Dispatchers.IO).launch {
                    updateI18n(
                        ResourceDownloadType.FUNCTIONAL,
                        miniAppId,
                        channelId,
                        version,
                        langKey,
                        null
                    )
                }
                return readLanString(ResourceDownloadType.FUNCTIONAL, miniAppId, channelId, langKey)
            }
            return null
        }
    }

    /**
     * 获取语言数据
     */
    fun readLanString(
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ): String? {
        return GZLFileUtils.readFileToString(getI18nFile(miniAppId, channelId, langKey))
    }

    /**
     * 删除原来的国际化信息
     *
     * @param miniAppId 小程序id
     * @param channelId 小程序渠道id
     * @param langKey   语言key
     */
    @JvmOverloads
    fun deleteOldLang(
        downloadType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?, channelId: String?, langKey: String?
    ) {
        // Without an app id there is no path to delete.
        if (miniAppId == null) {
            return
        }
        val lanFile = getI18nFile(downloadType, miniAppId, channelId, langKey)
        val file = File(lanFile)
        // The result of delete is not checked, so a failed delete goes unnoticed until the write.
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * 更新国际化信息
     *
     * @param currentLanguageData
     * @param miniAppId
     * @param devId
     */
    fun setLangData(
        currentLanguageData: JSONObject?,
        miniAppId: String?,
        devId: String?
    ) {
        // A null value clears both the singleton copy and the mini app's copy. The mini app is
        // updated only when one is found for this id and devId.
        langData = currentLanguageData
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, devId)
        miniApp?.langData = langData
    }

    /**
     * 同步更新国际化信息，如需得到结果，请在子线程中执行（当前方法中不会切换到子线程）
     *
     * @param miniAppId 小程序id
     * @param channelId 小程序渠道id
     * @param version   小程序版本号
     * @param langKey   语言key
     * @param devId     devId
     * @return 是否更新成功
     */
    @WorkerThread
    @JvmOverloads
    fun updateI18n(
        resourceType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?,
        devId: String?
    ): GZLCheckResult<String> {
        // Blocks on requestMiniAppLanguageSync, which is why the method is marked for worker
        // threads.
        val atopRequest = GZLAtopRequest()
        GZLLog.i(
            "MiniAppCheck",
            "updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey"
        )
        val syncResult = atopRequest.requestMiniAppLanguageSync(
            miniAppId, channelId, langKey, version
        )
        if (syncResult != null && syncResult.bizResponse?.success == true) {
            // These are the same no-update bodies as the listener path. Success is returned with
            // the raw body as its second argument, and the file is left untouched.
            if (syncResult.bizResult.isNullOrEmpty() || "{}" == syncResult.bizResult || "true" == syncResult.bizResult) {
                // 无效数据
                GZLLog.w("MiniAppCheck", "no saveLangFile")
                return GZLCheckResult(true, syncResult.bizResult)
            }
            GZLLog.i("MiniAppCheck", "saveLangFile invoke")
            val langData = GZLI18nKeyDebugUtils.i18nOriginalProcess(
                syncResult.bizResult, null,
                miniAppId ?: ""
            )
            // Unlike the callback path, nothing is parsed into langData here. The caller gets the
            // saved text inside the result.
            return saveLangFile(resourceType, miniAppId, channelId, langData ?: "", langKey, devId)
        } else {
            // A null syncResult leaves both error fields null.
            return GZLCheckResult(
                false,
                syncResult?.bizResponse?.errorCode,
                syncResult?.bizResponse?.errorMsg
            )
        }
    }

    private fun readLanString(
        downloadType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?, channelId: String?, languageCode: String?
    ): String? {
        return GZLFileUtils.readFileToString(getI18nFile(downloadType, miniAppId, channelId, languageCode))
    }

    /**
     * Only checks that the file exists, not that its content parses. A null app id checks the
     * empty path.
     */
    private fun existI18nRegions(
        downloadType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?, channelId: String?, languageCode: String?
    ): Boolean {
        return FileUtils2.exists(getI18nFile(downloadType, miniAppId, channelId, languageCode))
    }

    /**
     * The type picks the directory through getI18nDir(type, ...). The file name is built the same
     * way as in the overload without a type.
     */
    fun getI18nFile(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?, channelId: String?, langKey: String?
    ): String {
        val id = miniAppId ?: return ""
        var idAndChannel = id
        if (!TextUtils.isEmpty(channelId)) {
            idAndChannel += "_$channelId"
        }
        return GZLSandboxMiniApp.getInstance()
            .getI18nDir(type, idAndChannel) + File.separator +
                idAndChannel + "_" + langKey + I18N_FILE_TYPE
    }

    /**
     * 国际化保存到指定位置文件
     *
     * @param miniAppId 小程序id
     * @param channelId 小程序渠道id
     * @param langData  语言数据
     * @param langKey   语言key
     * @param devId     devId
     * @return 保存结果
     */
    @WorkerThread
    fun saveLangFile(
        resourceType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langData: String,
        langKey: String?,
        devId: String?
    ): GZLCheckResult<String> {
        // Deleting first means a failed write leaves no old file behind.
        deleteOldLang(resourceType, miniAppId, channelId, langKey)
        val fileI18n = getI18nFile(resourceType, miniAppId, channelId, langKey)
        if (!TextUtils.isEmpty(langData)) {
            if (GZLFileUtils.byteToFile(langData.toByteArray(), fileI18n)) {
                // The written text is carried as the result's fourth argument.
                return GZLCheckResult(true, null, null, langData)
            }
        }
        // Same 10007 code as the callback saveLangFile, for empty data or a failed write.
        return GZLCheckResult(false, "10007", "")
    }
}
