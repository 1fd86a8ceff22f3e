/*
 * Builds a debug page that exercises the smart-API adapter layer and shows the outcome as one
 * plain-text report. Tapping the mock button runs every test method once, in a fixed order. Each
 * method returns one section: a header line, then one line per adapter member. A member line holds
 * either the raw value returned through GZLWrapper, a PASS or FAIL verdict, or WARN for members
 * that are listed but not called. The sections are joined into tvSmartApiTest, and the positive
 * button copies that text to the clipboard. Every use of binding relies on getContentView having
 * run first.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutSmartApiTestBinding
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * 智能API适配器测试页面, 逐项调用各适配器并展示结果
 */
@SuppressLint("all")
internal class DToolsSmartApiTestFragment : DToolsBaseFragment() {
    /**
     * Backing field for the view binding; it stays null until getContentView inflates the layout.
     */
    private var _binding: DtoolsLayoutSmartApiTestBinding? = null

    /**
     * Non-null accessor that throws NullPointerException if read before getContentView has
     * assigned _binding.
     */
    val binding: DtoolsLayoutSmartApiTestBinding get() = _binding!!

    /**
     * Verdict used when a read-back or check matches its expected value.
     */
    private val PASS = "✅PASS"

    /**
     * Verdict used when a read-back or check does not match its expected value.
     */
    private val FAIL = "❌FAIL"

    /**
     * Marker for members that are listed but not invoked, or for checks skipped because a
     * prerequisite check did not pass; the intro text tells developers to judge these themselves.
     */
    private val WARN = "⚠️WARN"

    /**
     * Prefix of every result line, indenting the member name under its section header.
     */
    private val TAG_START = "  ● "

    /**
     * Separator between member name and outcome, e.g. TAG_START + "isPad" + TAG_RESULT + false
     * gives "  ● isPad--> false".
     */
    private val TAG_RESULT = "--> "

    override fun getContentView(parent: ViewGroup): View {
        // attachToRoot is false, so the inflated root is returned to the caller rather than added
        // to parent here.
        _binding = DtoolsLayoutSmartApiTestBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    /**
     * Label of the button whose tap is handled by onPositiveClick.
     */
    override fun getPositiveButtonText(): String {
        return "Copy"
    }

    @SuppressLint("all")
    override fun onPositiveClick(): Boolean {
        val clipboard = this.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever the report view currently shows, which is only the intro text until the
        // mock button has been tapped.
        val clipData: ClipData = ClipData.newPlainText(
            "Small program local debugging tool information",
            binding.tvSmartApiTest.text.toString()
        )

        // 标记剪贴板内容为敏感信息
        val clipDescription: PersistableBundle = PersistableBundle()
        // EXTRA_IS_SENSITIVE is the platform flag that lets the system clipboard UI hide the
        // content instead of previewing it.
        clipDescription.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true)
        // The extras are attached to the clip's description before setPrimaryClip, so the flag
        // travels with the clip.
        clipData.description.setExtras(clipDescription)

        // 赋值文字到剪贴板
        clipboard.setPrimaryClip(clipData)

        ToastUtils.show("Copied to the paste board")

        // Returns true after copying, with no other outcome on this path.
        return true
    }

    @SuppressLint("all")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * 初始化调试页面所需数据
         */
        with(binding) {
            // Intro text shown before any test runs, explaining what the WARN marker means.
            tvSmartApiTest.text = "Custom miniapp_gzl_smart module, test case verification：\n${WARN}：Indicates that developers need to determine their own reliability"

            btnDtoolsMock.setOnClickListener {
                // Hiding the button after the first tap means the tests run at most once per
                // created view.
                btnDtoolsMock.visibility = View.GONE

                // All test methods run synchronously on this click in the written order, and each
                // section ends in a blank line. The MMKV test also writes to and clears a store
                // during this call.
                tvSmartApiTest.text =
                    testDeviceCoreAdapter() +
                            testDomainServiceAdapter() +
                            testEnvSettingAdapter() +
                            testEventLogReportAdapter() +
                            testMarketingBoothAdapter() +
                            testMMKVAdapter() +
                            testNetworkAdapter() +
                            testNetworkHighWayAdapter() +
                            testRouterAdapter() +
                            testThemeAdapter() +
                            testToolsAdapter() +
                            testUserAdapter()
            }

        }
    }

    /**
     * Queries device, group and panel lookups with one fixed sample device id and group id,
     * printing each returned value unchanged. The panelInit family and the related entries are not
     * called and appear only as WARN.
     */
    private fun testDeviceCoreAdapter(): String {
        var resultContent = "DeviceCoreAdapter\n"
        resultContent += TAG_START + "hasDeviceBean" + TAG_RESULT + GZLWrapper.hasDeviceBean(
            "vdevo165275612661961"
        ) + "\n"
        resultContent += TAG_START + "hasGroupBean" + TAG_RESULT + GZLWrapper.hasGroupBean(
            12500042L
        ) + "\n"
        resultContent += TAG_START + "hasPanelBean" + TAG_RESULT + GZLWrapper.hasPanelBean(
            "vdevo165275612661961",
            12500042L
        ) + "\n"
        resultContent += TAG_START + "getPanelI18nTime" + TAG_RESULT + GZLWrapper.getPanelI18nTime(
            "vdevo165275612661961",
            12500042L
        ) + "\n"
        resultContent += TAG_START + "getPanelName" + TAG_RESULT + GZLWrapper.getPanelName(
            "vdevo165275612661961",
            12500042L
        ) + "\n"
        resultContent += TAG_START + "getPanelProductId" + TAG_RESULT + GZLWrapper.getPanelProductId(
            "vdevo165275612661961",
            12500042L
        ) + "\n"
        resultContent += TAG_START + "getPanelUIString" + TAG_RESULT + GZLWrapper.getPanelUIString(
            "vdevo165275612661961",
            12500042L
        ) + "\n"
        resultContent += TAG_START + "panelInit(activity,deviceId,bundle)" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "panelInit(activity,deviceId,bundle)" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "panelInit(activity,groupId,bundle)" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "panelInit(activity,deviceId,bundle,miniAppId)" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "panelInit(activity,groupId,bundle,miniAppId)" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "panelInitGoMiniApp" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "panelInitByPanelUiBean" + TAG_RESULT + WARN
        // The last entry of a section has no newline of its own, so these two newlines end it and
        // leave one blank line before the next header.
        resultContent += "\n\n"

        return resultContent
    }

    private fun testDomainServiceAdapter(): String {
        var resultContent = "DomainServiceAdapter\n"
        // The host string passed below is kept Base64-encoded in source and decoded to UTF-8 text
        // at run time.
        val startErrorUrl: String = String(Base64.decode("aW1hZ2VzLnR1eWFjbi5jb20=", Base64.DEFAULT), Charsets.UTF_8)
        // Called with a fixed app id, version string and the decoded host, plus 1 as the last
        // argument; the return value is printed as it comes.
        resultContent += TAG_START + "checkDomainAndReport" + TAG_RESULT + GZLWrapper.checkDomainAndReport(
            "MINI_APP_ID",
            "3.0.8",
            startErrorUrl,
            1
        ) + "\n"
        // The same -1 input is given to isBlackType and isGrayType, and both results are printed
        // raw.
        resultContent += TAG_START + "isBlackType" + TAG_RESULT + GZLWrapper.isBlackType(
            -1
        ) + "\n"
        resultContent += TAG_START + "isGrayType" + TAG_RESULT + GZLWrapper.isGrayType(
            -1
        )
        resultContent += "\n\n"

        return resultContent
    }

    private fun testEnvSettingAdapter(): String {
        var resultContent = "EnvSettingAdapter\n"
        // Only null versus non-null is reported here, as PASS or FAIL, instead of printing the
        // Application object.
        resultContent += TAG_START + "getApplication" + TAG_RESULT + (if (GZLWrapper.getApplication() != null) PASS else FAIL) + "\n"
        resultContent += TAG_START + "getConfigCenterJson" + TAG_RESULT + GZLWrapper.getConfigCenterJson(
            "miniApp:ReleaseRule",
            "ReleaseRule"
        ) + "\n"
        resultContent += TAG_START + "log" + TAG_RESULT + WARN + "\n"
        // activity is the fragment's nullable host and is passed on as it is.
        resultContent += TAG_START + "getLang" + TAG_RESULT + GZLWrapper.getLang(activity) + "\n"
        resultContent += TAG_START + "getAppVersionName" + TAG_RESULT + GZLWrapper.getAppVersionName(
            activity
        ) + "\n"
        resultContent += TAG_START + "getTimeZone" + TAG_RESULT + GZLWrapper.getTimeZone() + "\n"
        resultContent += TAG_START + "getCountryCode" + TAG_RESULT + GZLWrapper.getCountryCode(
            activity,
            null
        ) + "\n"
        resultContent += TAG_START + "isAppDebug" + TAG_RESULT + GZLWrapper.isAppDebug() + "\n"
        // isPad is read from GZLPadUtil rather than GZLWrapper but is reported in this section.
        resultContent += TAG_START + "isPad" + TAG_RESULT + GZLPadUtil.isPad() + "\n"
        resultContent += TAG_START + "openHelpCenter" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "openPanelHelpCenter" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    private fun testEventLogReportAdapter(): String {
        var resultContent = "EventLogReportAdapter\n"
        resultContent += TAG_START + "reportJSError" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "event" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    /**
     * Round-trips values through a store named "testtesttest". It first checks string, boolean,
     * int, float and long set/get, then remove, contains, clear and getAllKeys. The contains,
     * clear and getAllKeys checks run only when the string round trip passed; otherwise they
     * report WARN.
     */
    private fun testMMKVAdapter(): String {
        var resultContent = "MMKVAdapter\n"

        val mmkv =
            GZLWrapper.newMMKVManager(this.activity!!, "testtesttest")
        // Clearing first stops values left from an earlier run from satisfying the checks below.
        mmkv.clear()
        val testKey = "test_string"
        val testValue = "test_string_value"
        mmkv.set(testKey, testValue)

        mmkv.set("test_boolean", true)
        mmkv.set("test_int", 1)
        mmkv.set("test_float", (10f))
        mmkv.set("test_long", 100L)

        val getString = mmkv.getString(testKey)
        val getBool = mmkv.getBoolean("test_boolean")
        val getInt = mmkv.getInt("test_int")
        val getFloat = mmkv.getFloat("test_float")
        val getLong = mmkv.getLong("test_long")

        // Declared without a value and assigned in exactly one branch below; Kotlin requires every
        // such val to be definitely assigned before the report uses it.
        val mmkv_contain_flag: String
        // Both set and get verdicts come from the single getString read, e.g. reading back
        // "test_string_value" gives PASS on both lines.
        val mmkv_set_string_flag: String = if (getString == testValue) PASS else FAIL
        val mmkv_get_string_flag: String = if (getString == testValue) PASS else FAIL

        val mmkv_set_boolean_flag: String = if (getBool == true) PASS else FAIL
        val mmkv_get_boolean_flag: String = if (getBool == true) PASS else FAIL

        val mmkv_set_int_flag: String = if (getInt == 1) PASS else FAIL
        val mmkv_get_int_flag: String = if (getInt == 1) PASS else FAIL

        // The float written as 10f must read back as exactly 10f under == for PASS.
        val mmkv_set_float_flag: String = if (getFloat == 10f) PASS else FAIL
        val mmkv_get_float_flag: String = if (getFloat == 10f) PASS else FAIL

        val mmkv_set_long_flag: String = if (getLong == 100L) PASS else FAIL
        val mmkv_get_long_flag: String = if (getLong == 100L) PASS else FAIL

        val mmkv_removeKey = "test_remove"
        val mmkv_removeValue = "test_remove_value"

        val mmkv_remove_flag: String
        val mmkv_clear_flag: String
        val mmkv_getAllKeys_flag_after: String

        mmkv.set(mmkv_removeKey, mmkv_removeValue)

        val tempRemoveStr = mmkv.getString(mmkv_removeKey)
        // Removal is judged only if the written value could be read back first; otherwise the
        // result is WARN, because an absent key would prove nothing.
        if (tempRemoveStr == mmkv_removeValue) {
            mmkv.remove(mmkv_removeKey)

            // PASS means contains reports the key as gone after remove.
            mmkv_remove_flag = if (mmkv.contains(mmkv_removeKey)) FAIL else PASS
        } else {
            mmkv_remove_flag = WARN
        }

        // contains is judged only after the string round trip passed; a fresh key is written and
        // must then be reported present.
        if (mmkv_set_string_flag == PASS) {
            val mmkv_containKey = "test_contains"
            val mmkv_containValue = "test_contains_value"
            mmkv.set(mmkv_containKey, mmkv_containValue)

            mmkv_contain_flag = if (mmkv.contains(mmkv_containKey)) PASS else FAIL
        } else {
            mmkv_contain_flag = WARN
        }

        if (mmkv_set_string_flag == PASS) {
            val mmkv_clearKey = "test_clear"
            val mmkv_clearValue = "test_clear_value"

            mmkv.set(mmkv_clearKey, mmkv_clearValue)
            // clear runs right after a write, so contains on that key must be false for PASS.
            mmkv.clear()
            val mmakv_clearReAdd = mmkv.contains(mmkv_clearKey)

            mmkv_clear_flag = if (mmakv_clearReAdd) FAIL else PASS
        } else {
            mmkv_clear_flag = WARN
        }

        if (mmkv_set_string_flag == PASS) {
            // Cleared again so getAllKeys sees only the two keys written next.
            mmkv.clear()

            val mmkv_getAllKeys = "test_getallkeysok"
            val mmkv_getAllKeyValue = "test_getallkeysok_value"

            val mmkv_getAllKeys_last = "test_getallkeysok_1"
            val mmkv_getAllKeyValue_last = "test_getallkeysok_value_1"

            mmkv.set(mmkv_getAllKeys, mmkv_getAllKeyValue)
            mmkv.set(mmkv_getAllKeys_last, mmkv_getAllKeyValue_last)

            val keys = mmkv.getAllKeys()

            // PASS needs both keys listed: the first key is checked in keys and the second in a
            // fresh getAllKeys result. A null list makes the comparison with true false, which
            // gives FAIL.
            mmkv_getAllKeys_flag_after = if (keys?.contains(mmkv_getAllKeys) == true) {
                if ((mmkv.getAllKeys()?.contains(mmkv_getAllKeys_last) == true)) PASS else FAIL
            } else {
                FAIL
            }
        } else {
            mmkv_getAllKeys_flag_after = WARN
        }

        // Report lines follow this fixed order, independent of the order in which the checks ran.
        resultContent += TAG_START + "set(String)" + TAG_RESULT + mmkv_set_string_flag + "\n"
        resultContent += TAG_START + "get(String)" + TAG_RESULT + mmkv_get_string_flag + "\n"

        resultContent += TAG_START + "set(Boolean)" + TAG_RESULT + mmkv_set_boolean_flag + "\n"
        resultContent += TAG_START + "get(Boolean)" + TAG_RESULT + mmkv_get_boolean_flag + "\n"

        resultContent += TAG_START + "set(Int)" + TAG_RESULT + mmkv_set_int_flag + "\n"
        resultContent += TAG_START + "get(Int)" + TAG_RESULT + mmkv_get_int_flag + "\n"

        resultContent += TAG_START + "set(Float)" + TAG_RESULT + mmkv_set_float_flag + "\n"
        resultContent += TAG_START + "get(Float)" + TAG_RESULT + mmkv_get_float_flag + "\n"

        resultContent += TAG_START + "set(Long)" + TAG_RESULT + mmkv_set_long_flag + "\n"
        resultContent += TAG_START + "get(Long)" + TAG_RESULT + mmkv_get_long_flag + "\n"

        resultContent += TAG_START + "remove" + TAG_RESULT + mmkv_remove_flag + "\n"

        resultContent += TAG_START + "contains" + TAG_RESULT + mmkv_contain_flag + "\n"

        resultContent += TAG_START + "clear" + TAG_RESULT + mmkv_clear_flag + "\n"

        // The last entry has no newline; the trailer below supplies it.
        resultContent += TAG_START + "getAllKeys" + TAG_RESULT + mmkv_getAllKeys_flag_after


        resultContent += "\n\n"

        return resultContent
    }

    private fun testMarketingBoothAdapter(): String {
        var resultContent = "MarketingBoothAdapter\n"
        // Booth members are only listed as WARN and are not called.
        resultContent += TAG_START + "showBoothView" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "putExpandRequestParams" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    fun testNetworkAdapter(): String {
        var resultContent = "NetworkAdapter\n"
        // No request is sent; each network member is listed as WARN.
        resultContent += TAG_START + "setContainerVersionHeader" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "syncRequest" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "asyncRequest" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    fun testNetworkHighWayAdapter(): String {
        var resultContent = "NetworkHighWayAdapter\n"
        // The token key constant and the current access token are printed exactly as GZLWrapper
        // returns them.
        resultContent += TAG_START + "get_CONST_ACCESS_TOKEN_KEY" + TAG_RESULT + GZLWrapper.get_CONST_ACCESS_TOKEN_KEY() + "\n"
        resultContent += TAG_START + "getAccessToken" + TAG_RESULT + GZLWrapper.getAccessToken() + "\n"
        resultContent += TAG_START + "requestHighwayToken" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "asyncRequest" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    fun testRouterAdapter(): String {
        var resultContent = "RouterAdapter\n"
        // All four entries are listed as WARN, and no routing call is made.
        resultContent += TAG_START + "route(context,target,bundle)" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "route(context,url)" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "requestHighwayToken" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "asyncRequest" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    fun testThemeAdapter(): String {
        var resultContent = "ThemeAdapter\n"
        // Prints the current dark-mode state as returned, then isDarkColor with Color.BLACK as a
        // fixed input.
        resultContent += TAG_START + "isAppCurrentDark" + TAG_RESULT + GZLWrapper.isAppCurrentDark() + "\n"
        resultContent += TAG_START + "getThemeConfigMap" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "isDarkColor(Color.BLACK)" + TAG_RESULT + GZLWrapper.isDarkColor(
            Color.BLACK
        ) + "\n"
        // Each colour int is formatted through GZLColorUtil.intToHex2String before printing, so
        // the report shows text rather than the raw int.
        resultContent += TAG_START + "get_B1_Color" + TAG_RESULT + GZLColorUtil.intToHex2String(
            GZLWrapper.get_B1_Color()
        ) + "\n"
        resultContent += TAG_START + "get_B1_N1_Color" + TAG_RESULT + GZLColorUtil.intToHex2String(
            GZLWrapper.get_B1_N1_Color()
        ) + "\n"
        resultContent += TAG_START + "get_B1_N3_Color" + TAG_RESULT + GZLColorUtil.intToHex2String(
            GZLWrapper.get_B1_N3_Color()
        ) + "\n"
        resultContent += TAG_START + "get_B4_Color" + TAG_RESULT + GZLColorUtil.intToHex2String(
            GZLWrapper.get_B4_Color()
        ) + "\n"
        resultContent += TAG_START + "get_B4_N1_Color" + TAG_RESULT + GZLColorUtil.intToHex2String(
            GZLWrapper.get_B4_N1_Color()
        ) + "\n"
        resultContent += TAG_START + "get_B4_N7_Color" + TAG_RESULT + GZLColorUtil.intToHex2String(
            GZLWrapper.get_B4_N7_Color()
        ) + "\n"
        resultContent += TAG_START + "get_B1_N7_Color" + TAG_RESULT + GZLColorUtil.intToHex2String(
            GZLWrapper.get_B1_N7_Color()
        ) + "\n"
        // Resource folders are listed as WARN and are not inspected.
        resultContent += TAG_START + "values/colors" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "values/dimens" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    fun testToolsAdapter(): String {
        var resultContent = "ToolsAdapter\n"
        // The archive member is listed as WARN and is not called.
        resultContent += TAG_START + "unTargzFile" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

    fun testUserAdapter(): String {
        var resultContent = "UserAdapter\n"
        // getUid is printed as returned; the two registration entries after it are listed as WARN
        // and nothing is registered.
        resultContent += TAG_START + "getUid" + TAG_RESULT + GZLWrapper.getUid() + "\n"
        resultContent += TAG_START + "registerLoginEventCallbacks" + TAG_RESULT + WARN + "\n"
        resultContent += TAG_START + "registerRelationShiftObserver" + TAG_RESULT + WARN
        resultContent += "\n\n"

        return resultContent
    }

}
