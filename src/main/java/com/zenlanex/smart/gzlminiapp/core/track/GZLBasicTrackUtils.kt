/*
 * Reports mini-app container failures as tracking events under fixed event ids. The failure
 * helpers merge a context map (container version, platform, device tier, network type) with an
 * errorMsg and pass it to eventInternal. That method logs the event and, outside debug builds,
 * stamps the current network type and forwards it through GZLWrapper.event. A UTF-8 size-in-KB
 * helper and a random 16-digit generator sit alongside.
 */
package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.NetworkStatusUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.util.HashMap
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import kotlin.text.Charsets

object GZLBasicTrackUtils {

    //code包下载失败
    const val GZL_TRACK_CODE_PACKAGE_DOWNLOAD_FAIL = "ed145111504daaba7e83a6548c634afb"

    //code包解压失败
    const val GZL_TRACK_CODE_PACKAGE_UNZIP_FAIL = "399a1fb19be357ca90c123c453df56f6"

    //code包签名文件校验失败
    const val GZL_TRACK_CODE_PACKAGE_SIGN_FAIL = "0710a2389bb83f8d7704bbdb907bb6b1"

    //i18n表gainContainerI18n失败
    const val GZL_BASIC_TRACK_I18N_FAIL = "e3bdcdbf4ae6480a33a8f0cd731024da"

    //executeJS执行失败
    const val GZL_BASIC_TRACK_JS_EXECUTE_FAIL = "be418c1774e5924c41c86b017a40259d"

    //ATOP请求失败
    const val GZL_TRACK_ATOP_FAIL = "2040a8820454fa86e1a95e4a61085472"

    /**
     * 计算 string 的 KB
     */
    @JvmStatic
    fun calculateStringKB(str: String?): Double {
        // Measures UTF-8 bytes, not characters. A null string counts as 0, and 2048 ASCII
        // characters give 2048 / 1024 = 2.0, while each non-ASCII character adds 2 to 4 bytes.
        val byteArray = str?.toByteArray(Charsets.UTF_8)
        val bytesValue = byteArray?.size ?: 0
        val kbValue = bytesValue.toDouble() / 1024
        return kbValue
    }

    @JvmStatic
    fun executeJSFail(errorMsg: String?) {
        val params = HashMap<String, Any?>()
        // Copied into a HashMap so eventInternal can add keys, and errorMsg is put last so it wins
        // on any key clash.
        params.putAll(getBasicParams())
        params["errorMsg"] = errorMsg
        eventInternal(GZL_BASIC_TRACK_JS_EXECUTE_FAIL, params)
    }

    @JvmStatic
    fun gainContainerI18nFail(errorMsg: String?, basicParams: Map<String, Any?>) {
        val params = HashMap<String, Any?>()
        // Uses the caller's context map instead of getBasicParams and tags the event with source
        // "container".
        params.putAll(basicParams)
        params["errorMsg"] = errorMsg
        params["source"] = "container"
        eventInternal(GZL_BASIC_TRACK_I18N_FAIL, params)
    }

    /**
     * 上报埋点事件，调试模式下只打印日志
     */
    fun eventInternal(eventId: String, params: MutableMap<String, Any?>) {
        // Logged before the debug check, so debug builds still show every event in the log.
        GZLLog.i("GZLBasicTrackUtils", "eventId: $eventId, params: $params")
        // 调试模式下不上报埋点
        if (GZLWrapper.isAppDebug()) {
            return
        }
        // Read again at send time, which overwrites any networkType copied from getBasicParams,
        // and stored even when null.
        params["networkType"] = getNetworkTypeValue()
        GZLWrapper.event(eventId, params)
    }

    /**
     * 生成 16 位随机数字字符串
     */
    fun generate16DigitRandomNumber(): String {
        // Each digit is drawn on its own from 0 to 9, so leading zeros are kept and the result is
        // always exactly 16 characters.
        val random = Random()
        val sb = StringBuilder(16)
        for (i in 0 until 16) {
            sb.append(random.nextInt(10))
        }
        return sb.toString()
    }

    fun getBasicParams(): MutableMap<String, Any?> {
        // ConcurrentHashMap rejects null values, which is why networkType is stored only after the
        // null check below.
        val map = ConcurrentHashMap<String, Any?>()
        map["containerVersion"] = GZLMiniAppVersion.getContainerVersion()
        map["platformType"] = "Android"
        // The device tier goes through an int code first. Any tier other than HIGH, MIDDLE or LOW
        // becomes -1 and then the empty string.
        val levelValue = when (DeviceUtil.getLevel(GZLMiniAppUtil.getApplication())) {
            DeviceUtil.LEVEL.HIGH -> 1
            DeviceUtil.LEVEL.MIDDLE -> 2
            DeviceUtil.LEVEL.LOW -> 3
            else -> -1
        }
        map["device"] = when (levelValue) {
            1 -> "high"
            2 -> "middle"
            3 -> "low"
            else -> ""
        }
        // getNetworkTypeValue runs once here, so the value checked and the value stored come from
        // the same query.
        val networkType = getNetworkTypeValue()
        if (networkType != null) {
            map["networkType"] = networkType
        }
        return map
    }

    fun getNetworkTypeValue(): String? {
        val networkTypeEnum = NetworkStatusUtil.getNetworkType(GZLMiniAppUtil.getApplication())
        return networkTypeEnum.getNetworkTypeValue()
    }
}
