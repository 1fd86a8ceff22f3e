/*
 * Builds and shows an information dialog for a mini app. A lazily created AlertDialog holds one
 * inflated layout. Each add* method fills one section of that layout and returns the same
 * instance, so calls can be chained before show(). The content comes from the mini app's config,
 * framework and version info, the gray, cache and release rules, device build fields and the user
 * agent. Sections whose input is null or empty are left as the layout defines them.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.app.Activity
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager.FrameworkVersionStatus
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion

/**
 * The constructor is private, so instances come only from createDialog.
 */
class GZLBasicInfoDialogManager private constructor(val activity: Activity) : IGZLBasicInfoDialog {
    private val innerDialog: AlertDialog by lazy { AlertDialog.Builder(activity).create() }
    private val contentView: View by lazy { LayoutInflater.from(activity).inflate(R.layout.dialog_miniapp_version_info, null) }

    /**
     * Reading both lazy values here builds them at construction and attaches the view before any
     * add* method writes into it.
     */
    init {
        innerDialog.setView(contentView)
    }

    override fun addAppDependencies(miniApp: MiniApp?): IGZLBasicInfoDialog {
        // With no dependencies the method returns early and the section's TextView is not touched.
        if (miniApp == null || miniApp.config.dependencies.isEmpty()) {
            return this
        }
        val dependenciesSb = StringBuilder()
        for ((key, value) in miniApp.config.dependencies) {
            // Each entry becomes one line; for example {core: 1.0} gives "- core : 1.0\n".
            dependenciesSb.append("- ").append(key).append(" : ").append(value).append("\n")
        }
        // The two-space indent comes before the first entry only, because later entries start
        // right after a newline.
        contentView.findViewById<TextView>(R.id.info_app_dependencies)!!.text = "App Dependencies:\n  $dependenciesSb"
        return this
    }

    override fun addBasicInfo(
        miniApp: MiniApp?,
        miniAppInfo: MiniAppInfo?,
        frameworkInfo: MiniAppFrameworkInfo?,
        userAgent: String?,
        jsEngineType: String?
    ): IGZLBasicInfoDialog {
        // When this returns null, the kit section ends up as empty text.
        val kitUseVersions: Map<String, String>? = GZLMiniAppVersion.getCBTGroupVersion()
        val kitsSb = StringBuilder()
        kitUseVersions?.forEach { (k, v) ->
            kitsSb.append("-").append(k).append(":").append(v).append("\n")
        }

        var miniAppVersion: String? = null
        // A missing jssdkVersion leaves only the status suffix, for example "(Gray)".
        val frameworkVersion = (frameworkInfo?.jssdkVersion ?: "")
        val frameworkInfoBuilder = StringBuilder(frameworkVersion)
        when (GZLFrameworkManager.getFrameworkVersionStatus(frameworkInfo)) {
            FrameworkVersionStatus.PREVIEW -> frameworkInfoBuilder.append("(Preview)")
            FrameworkVersionStatus.GRAY -> frameworkInfoBuilder.append("(Gray)")
            FrameworkVersionStatus.PRODUCT -> frameworkInfoBuilder.append("(Product)")
            else -> frameworkInfoBuilder.append("(${activity.getString(R.string.miniapp_basic_info_local_assignment)})")
        }
        var miniAppCode: String? = null
        // With a null miniAppInfo, the version and id stay null, and the string template prints
        // them as "null".
        if (miniAppInfo != null) {
            miniAppCode = miniAppInfo.miniProgramId
            miniAppVersion = miniAppInfo.versionCode
            // A preview build takes precedence over versionType; otherwise versionCode "1.2.0"
            // with versionType 2 becomes "1.2.0(Review)".
            if (GZLMiniAppUtil.isPreview(miniAppInfo)) {
                miniAppVersion += "(Preview)"
            } else {
                // version type 1 is a develop build, 2 a build under review
                when (miniAppInfo.versionType) {
                    1 -> miniAppVersion += "(Develop)"
                    2 -> miniAppVersion += "(Review)"
                    else -> {}
                }
            }
        }
        // trimIndent strips the shared indentation. The block ends with the "Kit Version:"
        // heading, and the kit list itself goes into a separate TextView.
        val infoSb = """
            ${activity.getString(R.string.miniapp_basic_info_container_version)}: ${GZLMiniAppVersion.getContainerVersion()}
            ${activity.getString(R.string.miniapp_basic_info_framework_version)}: $frameworkInfoBuilder
            ${activity.getString(R.string.miniapp_basic_info_mini_app_version)}: $miniAppVersion
            ${activity.getString(R.string.miniapp_basic_info_mini_app_id)}: $miniAppCode
            ${activity.getString(R.string.miniapp_basic_info_web_kernel)}: ${GZLMiniAppUtil.getChromeVersion(userAgent)}
            ${activity.getString(R.string.miniapp_basic_info_js_engine)}: $jsEngineType
            ${activity.getString(R.string.miniapp_basic_info_phone)}: ${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}
            WhiteMark: ${GZLMiniAppUtil.getUserMarker()}
            Launcher: ${if (GZLMiniAppGrayRule.useNewLauncher()) "v2" else "v1"}
            ApiManager: ${if (GZLMiniAppGrayRule.useApiManagerV2()) "v2" else "v1"}
            ApiChannel: ${if (miniApp?.shouldUseRawDataChannel() == true) "Object" else "String"} ${if (GZLMiniAppGrayRule.forceRawDataChannelEnabled != null) "(Forced)" else ""}
            MemCache: ${GZLMiniAppCacheRule.shouldCacheMiniApp()} ${if (GZLMiniAppCacheRule.forceMemCacheEnabled != null) "(Forced)" else ""}
            CodeCache: ${GZLMiniAppReleaseRule.isCodeCacheEnabled()}
            AppId: ${GZLMiniAppUtil.getAppId()}
            Kit Version: 
        """.trimIndent()

        contentView.findViewById<TextView>(R.id.info_title)!!.text = activity.getString(R.string.miniapp_basic_info_app_basic_info)
        // The debug tools text comes before the basic info block in the same TextView.
        contentView.findViewById<TextView>(R.id.info_base_content)!!.text = GZLDebugUtil.getDToolsInfo() + infoSb

        val kitContentView: TextView = contentView.findViewById(R.id.info_kit_content)!!
        // ScrollingMovementMethod lets a long kit list scroll inside its TextView.
        kitContentView.movementMethod = ScrollingMovementMethod.getInstance()
        kitContentView.text = kitsSb

        return this
    }

    override fun addFunctionInfo(miniApp: MiniApp?): IGZLBasicInfoDialog {
        if (miniApp == null || miniApp.miniFunctionAppMap.isEmpty()) {
            return this
        }
        // Each pass copies the text built so far into a new builder and appends one "key :
        // versionCode" line. A null versionCode prints as "null".
        var functionVersionSb = ""
        for ((key, value) in miniApp.miniFunctionAppMap) {
            val sb = StringBuilder(functionVersionSb)
            functionVersionSb = sb.append(key).append(" : ").append(value.miniFunctionInfo?.versionCode).append('\n').toString()
        }
        contentView
            .findViewById<TextView>(R.id.info_functions)!!
            .text = activity.getString(R.string.miniapp_basic_info_depends) + ":\n  $functionVersionSb"
        return this
    }

    override fun addDebugMode(miniApp: MiniApp?): IGZLBasicInfoDialog {
        if (miniApp == null) {
            return this
        }
        val btnSetVConsoleDebugOn = contentView.findViewById<TextView>(R.id.info_set_debug)!!
        // Only the visibility depends on debug support; the click listener below is set in either
        // case.
        btnSetVConsoleDebugOn.visibility = if (GZLMiniAppUtil.isDebugSupport(miniApp)) View.VISIBLE else View.GONE
        GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(miniApp.miniAppId)
        btnSetVConsoleDebugOn.text = btnSetVConsoleDebugOn.context.getString(R.string.miniapp_debug_tools)
        btnSetVConsoleDebugOn.setOnClickListener {
            // Each click builds and shows a new GZLDebugFunctionDialog for this mini app.
            GZLDebugFunctionDialog(activity, miniApp).show()
        }
        return this
    }

    override fun show() {
        innerDialog.show()
        // The window is resized after show(), so the new attributes apply to the dialog's window
        // once it is shown.
        if (GZLPadUtil.showAsNormalPad()) {
            val padSize = GZLPadUtil.getSafeAreaSize(activity)
            val window = innerDialog.window
            if (padSize != null && window != null) {
                val layoutParams = window.attributes ?: WindowManager.LayoutParams()
                // The width is the first safe-area value minus 60; for example, 1200 gives 1140.
                layoutParams.width = padSize[0] - 60
                innerDialog.window?.attributes = layoutParams
            }
        }
    }

    companion object {
        @JvmStatic
        fun createDialog(activity: Activity): IGZLBasicInfoDialog {
            // Each call creates a new manager with its own dialog and view.
            return GZLBasicInfoDialogManager(activity)
        }
    }
}
