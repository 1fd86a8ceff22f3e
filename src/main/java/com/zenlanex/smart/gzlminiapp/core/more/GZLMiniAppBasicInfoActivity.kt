/*
 * Shows a read-only page of diagnostic details about one mini app: versions, runtime, kit
 * versions, function domains, dependencies and device or rule switches. Callers use one of the
 * static start overloads, which take a snapshot of values and write it into Intent extras. On
 * creation the page looks up a live MiniApp by the id in those extras. Every resolver prefers the
 * live app's value and falls back to the extras, then to "-". The group builders run in a fixed
 * order, and each one appends a card and records its copy lines into copyLineGroups, so "copy all"
 * follows the on-screen order. The collapsed state of each group is saved in SharedPreferences
 * under its group key.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppCacheRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.utils.GZLGlide
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil
import com.zenlafen.tasm.LynxEnv
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.content.ContextCompat

/**
 * 独立详情页，纯只读：版本 / 运行时 / 组件版本 / 应用依赖 / 其他，支持折叠与一键复制。
 */
class GZLMiniAppBasicInfoActivity : GZLBaseActivityZero() {

    /**
     * The EXTRA_* keys are written by startInternal and read back by the resolvers, pills and
     * liveApp. Renaming a key on one side only makes that value silently fall back to its default.
     */
    companion object {
        private const val TAG = "GZLMiniAppBasicInfoActivity"

        /** 折叠偏好持久化：SharedPreferences 文件名 / key 前缀（按分组存 bool）。 */
        private const val PREFS_NAME = "gzl_basic_info_page"
        /**
         * Holds one boolean per group, keyed by this prefix plus the group key passed to addGroup,
         * for example "collapsed_others".
         */
        private const val PREF_KEY_COLLAPSED_PREFIX = "collapsed_"

        /** devType 语义：1 默认 / 2 BC / 3 Dev-Panel。 */
        private const val DEV_TYPE_BUSINESS = 2
        /**
         * entrancePill matches these values and a literal 1. Any other value, including the -1
         * used when the extra is absent, produces no entrance pill.
         */
        private const val DEV_TYPE_PANEL = 3

        /**
         * startInternal writes the nullable values only when they are non-null, so a missing key
         * is how the reading side detects that a value was absent.
         */
        private const val EXTRA_MINIAPP_ID = "miniAppId"
        private const val EXTRA_EXTRA_ID = "extraId"
        private const val EXTRA_USER_AGENT = "userAgent"
        private const val EXTRA_JS_ENGINE = "jsEngine"
        private const val EXTRA_SELF_RENDER = "selfRender"
        private const val EXTRA_JSSDK_LOCAL = "jssdkLocal"
        private const val EXTRA_PRELOAD = "preload"
        private const val EXTRA_MINI_PROGRAM_ID = "miniProgramId"
        private const val EXTRA_VERSION_CODE = "versionCode"
        private const val EXTRA_JSSDK_VERSION = "jssdkVersion"
        private const val EXTRA_VERSION_TYPE = "versionType"
        private const val EXTRA_APP_NAME = "appName"
        private const val EXTRA_APP_ICON = "appIcon"
        private const val EXTRA_EXPERIENCE_STATE = "experienceState"
        private const val EXTRA_DEV_TYPE = "devType"
        private const val EXTRA_FRAMEWORK_STATUS = "frameworkStatus"
        /**
         * lynxVersion treats this exact string as "no version", so the kernel row then reads plain
         * "Lynx".
         */
        private const val LYNX_VERSION_PLACEHOLDER = "0.0.1"
        /**
         * isJssdkLocal compares the framework's randomNumber against this marker.
         */
        private val FRAMEWORK_RANDOM_LOCAL = "local"

        /**
         * 启动入口。从 [MiniApp] 抽取需要展示的快照写入 Intent。
         */
        @JvmStatic
        fun start(
            activity: Activity,
            miniApp: MiniApp?,
            userAgent: String?,
            pagePath: String?
        ) {
            // Every field is read null-safely. With a null miniApp the nullable extras are all
            // omitted and the three booleans are false, so the page shows "-" and no pills.
            val info = miniApp?.miniAppInfo
            val framework = miniApp?.frameworkInfo
            startInternal(
                activity = activity,
                miniAppId = miniApp?.miniAppId,
                extraId = miniApp?.extraId,
                userAgent = if (miniApp != null) userAgent else null,
                jsEngine = miniApp?.jsEngineType?.name,
                selfRender = pagePath != null && miniApp != null && miniApp.shouldSelfRender(pagePath),
                jssdkLocal = isJssdkLocal(framework),
                preload = miniApp != null && miniApp.isUsePreloadJSEnv,
                miniProgramId = info?.miniProgramId,
                appName = miniApp?.let { GZLMiniAppUtil.getLangMiniAppName(it) },
                appIcon = miniApp?.miniAppIcon,
                versionCode = info?.versionCode,
                versionType = info?.versionType,
                experienceState = info?.experienceState,
                devType = miniApp?.devType ?: info?.devType,
                jssdkVersion = framework?.jssdkVersion,
                frameworkStatus = framework?.versionStatus
            )
        }

        /**
         * 启动入口（无 MiniApp 实例时）。selfRender / preload 固定为 false。
         *
         * @param jsEngineType 页面进入时使用的 JS 引擎名。
         */
        @JvmStatic
        fun start(
            activity: Activity,
            miniAppInfo: MiniAppInfo?,
            frameworkInfo: MiniAppFrameworkInfo?,
            userAgent: String?,
            jsEngineType: String?
        ) {
            // No miniAppId extra is written here, so liveApp resolves to null on the page. Every
            // value then comes from these extras, and the functions group, dependencies group and
            // debug tools are skipped.
            startInternal(
                activity = activity,
                miniAppId = null,
                extraId = null,
                userAgent = userAgent,
                jsEngine = jsEngineType,
                selfRender = false,
                jssdkLocal = isJssdkLocal(frameworkInfo),
                preload = false,
                miniProgramId = miniAppInfo?.miniProgramId,
                appName = null,
                appIcon = miniAppInfo?.icon,
                versionCode = miniAppInfo?.versionCode,
                versionType = miniAppInfo?.versionType,
                experienceState = miniAppInfo?.experienceState,
                devType = miniAppInfo?.devType,
                jssdkVersion = frameworkInfo?.jssdkVersion,
                frameworkStatus = frameworkInfo?.versionStatus
            )
        }

        /**
         * Any non-blank debug jssdk URL marks the framework as local whatever the framework info
         * says. Otherwise only a randomNumber equal to the marker counts, and a null framework
         * yields false.
         */
        private fun isJssdkLocal(framework: MiniAppFrameworkInfo?): Boolean {
            if (!GZLDebugUtil.getJssdkUrlString().isNullOrBlank()) {
                return true
            }
            return FRAMEWORK_RANDOM_LOCAL == framework?.randomNumber
        }

        /**
         * Shared by both overloads. The nullable values become extras only when non-null, and the
         * three booleans are always written.
         */
        private fun startInternal(
            activity: Activity,
            miniAppId: String?,
            extraId: String?,
            userAgent: String?,
            jsEngine: String?,
            selfRender: Boolean,
            jssdkLocal: Boolean,
            preload: Boolean,
            miniProgramId: String?,
            appName: String?,
            appIcon: String?,
            versionCode: String?,
            versionType: Int?,
            experienceState: Int?,
            devType: Int?,
            jssdkVersion: String?,
            frameworkStatus: Int?
        ) {
            // Targets this activity explicitly with no extra flags, so it opens in the caller's
            // task.
            val intent = Intent(activity, GZLMiniAppBasicInfoActivity::class.java).apply {
                miniAppId?.let { putExtra(EXTRA_MINIAPP_ID, it) }
                extraId?.let { putExtra(EXTRA_EXTRA_ID, it) }
                userAgent?.let { putExtra(EXTRA_USER_AGENT, it) }
                jsEngine?.let { putExtra(EXTRA_JS_ENGINE, it) }
                putExtra(EXTRA_SELF_RENDER, selfRender)
                putExtra(EXTRA_JSSDK_LOCAL, jssdkLocal)
                putExtra(EXTRA_PRELOAD, preload)
                miniProgramId?.let { putExtra(EXTRA_MINI_PROGRAM_ID, it) }
                appName?.let { putExtra(EXTRA_APP_NAME, it) }
                appIcon?.let { putExtra(EXTRA_APP_ICON, it) }
                versionCode?.let { putExtra(EXTRA_VERSION_CODE, it) }
                versionType?.let { putExtra(EXTRA_VERSION_TYPE, it) }
                experienceState?.let { putExtra(EXTRA_EXPERIENCE_STATE, it) }
                devType?.let { putExtra(EXTRA_DEV_TYPE, it) }
                jssdkVersion?.let { putExtra(EXTRA_JSSDK_VERSION, it) }
                frameworkStatus?.let { putExtra(EXTRA_FRAMEWORK_STATUS, it) }
            }
            // Launched from the caller activity, so no new-task flag is needed.
            activity.startActivity(intent)
        }
    }

    /** 药丸/标签视觉风格。 */
    enum class PillStyle { PLAIN, INFO, WARN, DANGER }

    /** 一个药丸实例。 */
    data class PillSpec(val text: String, val style: PillStyle)

    /**
     * 普通列表项：左标签 + 右值（可带药丸标签）。
     * @param copyValue 实际拷贝到剪贴板的文本。默认使用 [value] 拼上各 [pills] 的文字。
     */
    data class InfoRow(
        val label: String,
        val value: String,
        val pills: List<PillSpec> = emptyList(),
        val copyValue: String =
            value + pills.joinToString("") { " (${it.text})" }
    )

    /**
     * Resolved once, on first access in onCreate. A missing or empty id yields null without asking
     * the manager, and extraId may be null and is passed through as-is. If the app has gone away,
     * the lookup result is whatever the manager returns and every resolver falls back to the
     * extras.
     */
    private val liveApp: MiniApp? by lazy {
        intent.getStringExtra(EXTRA_MINIAPP_ID)
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                GZLMiniAppManager.getInstance()
                    .getMiniApp(it, intent.getStringExtra(EXTRA_EXTRA_ID))
            }
    }

    /**
     * Read only from the extras, even when a live app exists, because it describes the page that
     * launched this screen.
     */
    private val userAgent: String? by lazy {
        intent.getStringExtra(EXTRA_USER_AGENT)
    }

    /** 按分组记录的复制行，供"全部复制"使用。 */
    private val copyLineGroups = ArrayList<List<String>>()

    /**
     * Toast text shown after every copy, localized through the live app when possible.
     */
    private fun copiedText(): String =
        langString("MINI_PLATFORM_COPIED", R.string.miniapp_copied)

    /**
     * The page name is the runtime class name, so a subclass reports its own name.
     */
    override fun getPageName(): String = this::class.java.name

    /**
     * The transition call runs after super has finished the activity. The back button in
     * initNavBar performs the same two steps.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        PageAnimUtil.navigatorBack(this)
    }

    /**
     * Order matters: liveApp is resolved first, the layout must be set before any findViewById,
     * and the groups are appended in the order initGroups calls them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading liveApp here triggers the lazy lookup before any view work, and the same
        // instance goes to the base class.
        val miniAppForFloating = liveApp
        miniApp = miniAppForFloating
        // pad 模式下不做 edge-to-edge，后续调用按 pad 分叉。
        val isNormalPad = GZLPadUtil.showAsNormalPad()
        if (!isNormalPad) {
            // Runs only outside normal-pad mode and is paired with the inset padding applied
            // further down.
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        // Every init method below looks up views in this layout, so it must be set before they
        // run.
        setContentView(R.layout.activity_miniapp_basic_info)
        // Sets a white status bar; the boolean is the flag passed to StatusBarUtil for this page.
        StatusBarUtil.setStatusBarModeAndColor(this, true, Color.WHITE)
        if (!isNormalPad) {
            // Also limited to non-pad mode, like the earlier call.
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
            // edge-to-edge 下自行给根视图补系统栏 inset 的 padding。
            StatusBarUtil.addSystemBarsInsetPadding(findViewById(R.id.basicInfoRoot), false, true)
        } else {
            // In pad mode the navigation-bar styling and root padding come from this single helper
            // instead of the inset padding above.
            StatusBarUtil.setNavBarLightModeAndPadding(this, findViewById(R.id.basicInfoRoot), true)
        }

        // The identity header and nav bar do not depend on the groups, but initDebugTools must
        // follow setContentView because it toggles views in the layout.
        initNavBar()
        initIdentity()
        initGroups()
        initDebugTools()
    }

    /**
     * A builder with nothing to show returns without adding a card or copy lines. The order of
     * calls here is therefore both the visual order and the "copy all" order.
     */
    private fun initGroups() {
        buildVersionsGroup()
        buildRuntimeGroup()
        buildKitsGroup()
        buildFunctionsGroup()
        buildDependenciesGroup()
        buildOthersGroup()
    }

    /**
     * Requires a live app that supports debugging. Otherwise no listener is set and the bottom
     * bar's visibility is left untouched.
     */
    private fun initDebugTools() {
        val app = liveApp ?: return
        if (!GZLMiniAppUtil.isDebugSupport(app)) return
        findViewById<View>(R.id.basicInfoBottomBar)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.basicInfoDebugTools)!!.setOnClickListener {
            GZLDebugFunctionDialog(this, app).show()
        }
        // Sets the dot's initial state; onResume refreshes it again later.
        refreshDebugDot()
    }

    /**
     * The debug switches may change while the page is in the background, so the dot is
     * re-evaluated on every resume.
     */
    override fun onResume() {
        super.onResume()
        refreshDebugDot()
    }

    /**
     * Does nothing if the layout has no dot and hides the dot when there is no live app. It shows
     * the dot if any of the vConsole, Lynx devtool or performance-tool switches is on; a missing
     * performance instance counts as off because of the == true test. Any exception while reading
     * is logged and treated as all off.
     */
    private fun refreshDebugDot() {
        val dot = findViewById<View>(R.id.basicInfoDebugDot)!! ?: return
        val appId = liveApp?.miniAppId ?: run { dot.visibility = View.GONE; return }
        val anyEnabled = try {
            val cm = GZLStorageManager.getConfigCacheManager()
            cm.isVConsoleDebugOn(appId)
                    || cm.getLynxDevtoolEnable(appId)
                    || PerformanceDataUtil.getInstanceInternal()?.isPerformanceToolDebugOn() == true
        } catch (t: Throwable) {
            GZLLog.w(TAG, "read debug switch state fail: ${t.message}")
            false
        }
        dot.visibility = if (anyEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Wires the top bar: the status spacer height, the back action and the copy-all button.
     */
    private fun initNavBar() {
        // 非 normal Pad：状态栏占位视图高度设为状态栏 inset。
        if (!GZLPadUtil.showAsNormalPad()) {
            StatusBarUtil.setViewHeightToStatusBarTopInset(findViewById(R.id.basicInfoStatusSpacer))
        }
        // Same finish-then-transition sequence as onBackPressed.
        findViewById<View>(R.id.basicInfoBack)!!.setOnClickListener {
            finish()
            PageAnimUtil.navigatorBack(this)
        }
        findViewById<View>(R.id.basicInfoCopyAll)!!.apply {
            // Only the accessibility description is localized here.
            contentDescription = langString("MINI_PLATFORM_COPY", R.string.miniapp_copy_all)
            setOnClickListener { copyAll() }
        }
    }

    /**
     * Fills the header with the name, mini program id, icon and pills.
     */
    private fun initIdentity() {
        val identityName = findViewById<TextView>(R.id.basicInfoAppName)!!
        val identityAppId = findViewById<TextView>(R.id.basicInfoAppId)!!
        val appIcon = findViewById<ImageView>(R.id.basicInfoAppIcon)!!
        val pills = findViewById<LinearLayout>(R.id.basicInfoPills)!!

        // Fallback chain for the name: a non-blank live name, then a non-blank name from the
        // extras, then "-". For example, a blank live name combined with the extra "Demo" shows
        // "Demo".
        identityName.text = liveApp?.let { GZLMiniAppUtil.getLangMiniAppName(it) }
            ?.takeIf { it.isNotBlank() }
            ?: intent.getStringExtra(EXTRA_APP_NAME)?.takeIf { it.isNotBlank() }
                    ?: "-"
        // Uses the same resolver as the runtime group, so both places show the same id.
        identityAppId.text = resolveMiniProgramId() ?: "-"

        // A non-null live icon wins even when it is blank. A blank or null URL skips loading, and
        // the image view keeps its layout default.
        val iconUrl = liveApp?.miniAppIcon ?: intent.getStringExtra(EXTRA_APP_ICON)
        if (!iconUrl.isNullOrBlank()) {
            GZLGlide.load(appIcon, iconUrl)
        }

        // 入口药丸 + 版本药丸。
        entrancePill()?.let { pills.addView(makePill(it, needMargin = false)) }
        // Always gets a start margin, even when no entrance pill precedes it.
        versionPill()?.let { pills.addView(makePill(it, needMargin = true)) }
    }

    /**
     * 入口来源：devType 1=默认（灰） / 2=BC（蓝）/ 3=Dev-Panel（黄）。其余值不渲染这一 pill。
     */
    private fun entrancePill(): PillSpec? {
        // -1 stands for "absent in the extras" and falls into the else branch.
        val value = (liveApp?.devType ?: intent.getIntExtra(EXTRA_DEV_TYPE, -1))
        return when (value) {
            1 -> PillSpec(langString("miniapp_entrance_default", R.string.miniapp_entrance_default), PillStyle.PLAIN)
            DEV_TYPE_BUSINESS -> PillSpec(langString("miniapp_entrance_business", R.string.miniapp_entrance_business), PillStyle.INFO)
            DEV_TYPE_PANEL -> PillSpec(langString("miniapp_entrance_pannel", R.string.miniapp_entrance_pannel), PillStyle.WARN)
            else -> null
        }
    }

    /**
     * The framework row can carry several pills, and the app-version row reuses the same version
     * pill as the header.
     */
    private fun buildVersionsGroup() {
        // 版本组：容器版本 / 框架版本（带 framework pill）/ 应用版本（带版本 pill）。
        val frameworkVersion = resolveJssdkVersion()
        // resolveVersionCode returns null when both sources lack the value, so "-" is substituted
        // here.
        val miniAppVersion = resolveVersionCode() ?: "-"

        // The container row has no pills, so its copyValue equals its value.
        val rows = listOf(
            InfoRow(
                label = getString(R.string.miniapp_basic_info_container_version),
                value = GZLMiniAppVersion.getContainerVersion()
            ),
            InfoRow(
                label = getString(R.string.miniapp_basic_info_framework_version),
                value = frameworkVersion,
                pills = frameworkPills()
            ),
            InfoRow(
                label = getString(R.string.miniapp_basic_info_mini_app_version),
                value = miniAppVersion,
                pills = listOfNotNull(versionPill())
            )
        )
        // Scalar style: no count badge, and each copy line reads "label: copyValue".
        addGroup(
            key = "versions",
            title = langString("miniapp_version_info", R.string.miniapp_version_info),
            rows = rows,
            kitStyle = false
        )
    }

    /**
     * 运行时组（jsEngine / 小程序 id / 应用 id / 用户 / 内核）。
     */
    private fun buildRuntimeGroup() {
        // The label comes from the live app's language pack when available, otherwise from the
        // resource string.
        val miniAppIdKey = langString("MINI_PLATFORM_MINIPROGRAM_ID", R.string.miniapp_basic_info_mini_app_id)
        val rows = mutableListOf(
            InfoRow(getString(R.string.miniapp_basic_info_js_engine), resolveJsEngineName()),
            InfoRow(miniAppIdKey, resolveMiniProgramId() ?: "-"),
            InfoRow("AppId", "${GZLMiniAppUtil.getAppId()}"),
            InfoRow("User", GZLMiniAppUtil.getUid() ?: "-"),
        )
        // Only added when resolveKernel finds a kernel, so the row count varies between 4 and 5.
        resolveKernel()?.let { rows += InfoRow(langString("miniapp_kernel", R.string.miniapp_kernel), it) }
        addGroup(
            key = "runtime",
            title = langString("miniapp_runtime_info", R.string.miniapp_runtime_info),
            rows = rows,
            kitStyle = false
        )
    }

    /**
     * Kit names come from the container's version table. A null or empty table adds no card and no
     * copy lines.
     */
    private fun buildKitsGroup() {
        val kitGroups = GZLMiniAppVersion.getCBTGroupVersion()
        // Returning here keeps empty groups off the page and out of "copy all".
        if (kitGroups.isNullOrEmpty()) return
        // kit 版本是纯版本号，key 升序稳定展示。
        val rows = kitGroups.keys.sortedWith(String.CASE_INSENSITIVE_ORDER).map { kitName ->
            InfoRow(kitName, kitGroups[kitName] ?: "-")
        }
        // Kit style shows the row-count badge and copies under a "TTT-Kits:" header line.
        addGroup(
            key = "kits",
            title = "TTT-Kits",
            rows = rows,
            kitStyle = true
        )
    }

    /**
     * Needs a live app, so pages started without one never show this group.
     */
    private fun buildFunctionsGroup() {
        val app = liveApp ?: return
        val miniFunctionMap = app.miniFunctionAppMap
        // 没有功能域时不渲染，避免给出空 group。
        if (miniFunctionMap.isNullOrEmpty()) return
        val rows = miniFunctionMap.keys
            .sortedWith(String.CASE_INSENSITIVE_ORDER)
            .map { key ->
                val version = miniFunctionMap[key]?.miniFunctionInfo?.versionCode ?: "-"
                InfoRow(key, version)
            }
        addGroup(
            key = "functions",
            title = langString("miniapp_functional", R.string.miniapp_functional),
            rows = rows,
            kitStyle = true
        )
    }

    /**
     * Also needs a live app and a non-empty dependency map. Keys are sorted case-insensitively, so
     * "abc" comes before "Bcd".
     */
    private fun buildDependenciesGroup() {
        val dependencies = liveApp?.config?.dependencies
        if (dependencies.isNullOrEmpty()) return
        val rows = dependencies.keys.sortedWith(String.CASE_INSENSITIVE_ORDER).map { key ->
            InfoRow(key, dependencies[key]?.toString() ?: "-")
        }
        addGroup(
            key = "dependencies",
            title = "App Dependencies",
            rows = rows,
            kitStyle = true
        )
    }

    /**
     * This group starts collapsed unless a saved preference says otherwise.
     */
    private fun buildOthersGroup() {
        val rows = listOf(
            InfoRow(getString(R.string.miniapp_basic_info_phone), "${Build.BRAND}, ${Build.PRODUCT}, ${Build.MODEL}, ${Build.VERSION.RELEASE}"),
            InfoRow("WhiteMark", GZLMiniAppUtil.getUserMarker() ?: "-"),
            InfoRow("Launcher", if (GZLMiniAppGrayRule.useNewLauncher()) "v2" else "v1"),
            InfoRow("MemCache", "${GZLMiniAppCacheRule.shouldCacheMiniApp()}${if (GZLMiniAppCacheRule.forceMemCacheEnabled != null) " (Forced)" else ""}"),
            InfoRow("CodeCache", "${GZLMiniAppReleaseRule.isCodeCacheEnabled()}")
        )

        // DTools 调试信息：整段作为额外文本块展示，非空行逐条进入复制内容。
        val dToolsInfo = GZLDebugUtil.getDToolsInfo()
        // Blank lines are dropped from the copy output only; for example "a\n\nb" copies as "a"
        // and "b", while the block on screen keeps the empty line.
        val dToolsLines = dToolsInfo.split("\n").filter { it.isNotBlank() }

        // The block is omitted when the info is blank, but the filtered lines are still appended
        // to the copy output.
        addGroup(
            key = "others",
            title = langString("miniapp_other_info", R.string.miniapp_other_info),
            rows = rows,
            kitStyle = false,
            defaultCollapsed = true,
            extraCopyEntries = dToolsLines,
            extraHtmlBlock = if (dToolsInfo.isBlank()) null else dToolsInfo
        )
    }

    /**
     * Uses the live app's language lookup and rejects a result that is blank or equal to the key
     * itself (an untranslated key). It then falls back to the resource string; without a live app
     * it always uses the resource.
     */
    private fun langString(
        key: String,
        fallbackResId: Int,
    ): String = liveApp?.let { GZLMiniAppUtil.getLangStringByKey(it, key) }
        ?.takeIf { it.isNotBlank() && key != it } ?: getString(fallbackResId)

    /**
     * 应用版本 pill：体验版优先，其余按 versionType（1 开发版 / 2 审核版 / 100 IDE / 其他 商品）。
     * 无 liveApp 且 Intent 未携带 versionType 时返回 null。
     */
    private fun versionPill(): PillSpec? {
        // Reads both values from the live info only when the app and its info both exist;
        // otherwise both come from the extras.
        val info = liveApp?.miniAppInfo
        // A missing versionType extra makes the whole function return null, so neither the header
        // nor the version row gets a pill.
        val vt = if (liveApp != null && info != null) info.versionType
        else intent.takeIf { it.hasExtra(EXTRA_VERSION_TYPE) }?.getIntExtra(EXTRA_VERSION_TYPE, 0)
            ?: return null
        // A missing experienceState extra counts as 0, meaning not experience.
        val exp = if (liveApp != null && info != null) info.experienceState
        else intent.getIntExtra(EXTRA_EXPERIENCE_STATE, 0)
        // 体验版：experienceState==1 且非审核/3 类型时优先展示。
        if (exp == 1 && vt != 2 && vt != 3) {
            // For example, exp=1 with vt=1 shows the experience pill instead of the develop pill,
            // while exp=1 with vt=2 falls through to the review pill.
            return PillSpec(langString("miniapp_badge_experience", R.string.miniapp_badge_experience), PillStyle.INFO)
        }
        // Any unlisted type, for example 0, gets the product pill.
        return when (vt) {
            1 -> PillSpec(langString("miniapp_badge_develop", R.string.miniapp_badge_develop), PillStyle.WARN)
            2 -> PillSpec(langString("miniapp_badge_review", R.string.miniapp_badge_review), PillStyle.PLAIN)
            // Not localized; the text is literal.
            100 -> PillSpec("IDE", PillStyle.PLAIN)
            else -> PillSpec(langString("miniapp_badge_product", R.string.miniapp_badge_product), PillStyle.PLAIN)
        }
    }

    /**
     * Framework 行的 pill：
     * - versionStatus=0 → 蓝 pill（trial）
     * - versionStatus=1 → 蓝 pill（gray）
     * - versionStatus=3 → 灰 pill（product）
     * - preload=true → 灰 pill
     * - jssdkLocal=true → 红 pill
     */
    private fun frameworkPills(): List<PillSpec> = buildList {
        // Statuses other than 0, 1 and 3, including the -1 used for absent, add no status pill.
        when (resolveFrameworkStatus()) {
            0 -> add(PillSpec(langString("miniapp_badge_trial", R.string.miniapp_badge_trial), PillStyle.INFO))
            1 -> add(PillSpec(langString("miniapp_badge_gray", R.string.miniapp_badge_gray), PillStyle.INFO))
            3 -> add(PillSpec(langString("miniapp_badge_product", R.string.miniapp_badge_product), PillStyle.PLAIN))
        }
        // The preload and local flags come only from the extras, even with a live app, since they
        // were captured at launch.
        if (intent.getBooleanExtra(EXTRA_PRELOAD, false)) {
            add(PillSpec(langString("miniapp_badge_preload", R.string.miniapp_badge_preload), PillStyle.PLAIN))
        }
        // The pill order is fixed: status, then preload, then local.
        if (intent.getBooleanExtra(EXTRA_JSSDK_LOCAL, false)) {
            add(PillSpec(langString("miniapp_badge_local", R.string.miniapp_badge_local), PillStyle.DANGER))
        }
    }

    /**
     * framework 的 versionStatus：优先取 liveApp 的 frameworkInfo，缺席时取 Intent 兜底（默认 -1）。
     */
    private fun resolveFrameworkStatus(): Int {
        // The live framework info wins whenever it exists; its versionStatus is used as-is.
        liveApp?.frameworkInfo?.let { return it.versionStatus }
        // -1 matches no case in frameworkPills.
        return intent.getIntExtra(EXTRA_FRAMEWORK_STATUS, -1)
    }

    /**
     * 向页面追加一个分组卡片（可折叠），并记录该分组的复制行。
     */
    private fun addGroup(
        key: String,
        title: String,
        rows: List<InfoRow>,
        kitStyle: Boolean = false,
        defaultCollapsed: Boolean = false,
        extraCopyEntries: List<String> = emptyList(),
        extraHtmlBlock: String? = null
    ) {
        // All groups share this container and are appended in call order.
        val container = findViewById<LinearLayout>(R.id.basicInfoContainer)!!
        // Inflated with the container for layout params but not attached until the card is fully
        // built.
        val groupView = LayoutInflater.from(this)
            .inflate(R.layout.layout_basic_info_group, container, false)

        val card = groupView.findViewById<LinearLayout>(R.id.basicInfoCard)!!
        val countBadge = groupView.findViewById<TextView>(R.id.basicInfoGroupCount)!!
        val collapseBtn = groupView.findViewById<View>(R.id.basicInfoCollapseBtn)!!
        val chevron = groupView.findViewById<ImageView>(R.id.basicInfoCollapseChevron)!!

        groupView.findViewById<TextView>(R.id.basicInfoGroupTitle)!!.text = title
        // The count equals the rows passed in, not counting dividers or the extra block, and is
        // visible only in kit style.
        countBadge.text = "${rows.size}"
        if (!kitStyle) {
            countBadge.visibility = View.GONE
        }

        // Dividers go only between rows, never before the first one.
        rows.forEachIndexed { index, row ->
            if (index > 0) card.addView(makeDivider())
            // The style chooses both the row layout and its copy format.
            val rowView = if (kitStyle) inflateKitRow(row, card) else inflateScalarRow(row, card)
            card.addView(rowView)
        }

        // 额外的多行文本块：与前面的行之间加一道分隔线，等宽字体展示，不接收点击。
        if (extraHtmlBlock != null) {
            // The divider before the block is added only when rows precede it.
            if (card.childCount > 0) card.addView(makeDivider())
            val blockView = TextView(this).apply {
                text = extraHtmlBlock
                textSize = 12f
                typeface = Typeface.MONOSPACE
                setTextColor(ContextCompat.getColor(context, R.color.basic_info_muted))
                setPadding(dp(14), dp(12), dp(14), dp(12))
                // Adds 4dp of extra spacing and a 1.4 multiplier between lines of the block.
                setLineSpacing(dp(4).toFloat(), 1.4f)
            }
            card.addView(blockView)
        }

        // 折叠：有持久化偏好时用偏好值，否则用 defaultCollapsed。
        val prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // A saved preference overrides defaultCollapsed. The key holds only the group key, so the
        // choice applies to every mini app shown on this page.
        val baseline = prefs.getBoolean(PREF_KEY_COLLAPSED_PREFIX + key, defaultCollapsed)
        // Applied without animation so the page opens already in its final state.
        applyCollapsed(card, chevron, baseline, animated = false)
        collapseBtn.setOnClickListener {
            // Toggles based on current visibility, so the first tap on an expanded card collapses
            // it.
            val nextCollapsed = card.visibility == View.VISIBLE
            applyCollapsed(card, chevron, nextCollapsed, animated = true)
            // Written asynchronously with apply(), so the UI does not wait on disk.
            prefs.edit().putBoolean(PREF_KEY_COLLAPSED_PREFIX + key, nextCollapsed).apply()
        }

        // Added only after the rows and collapse state are set.
        container.addView(groupView)

        // 记录该 group 的复制行：kit 风格先写标题行，再逐行以 "  - " 缩进；
        // 其余为 "label: copyValue"。最后追加 extraCopyEntries。
        val copyLines =
            if (kitStyle) listOf("$title:") + rows.map { "  - ${it.label}: ${it.value}" }
            else rows.map { "${it.label}: ${it.copyValue}" }
        // Kit example: "TTT-Kits:" then "  - foo: 1.2"; kit lines use value and ignore copyValue.
        // The extra entries are appended after this group's rows as one list, which keeps the
        // groups separate until copyAll flattens them.
        copyLineGroups += copyLines + extraCopyEntries
    }

    /**
     * A live app whose info lacks the id still falls back to the extras.
     */
    private fun resolveMiniProgramId(): String? =
        liveApp?.miniAppInfo?.miniProgramId
            ?: intent.getStringExtra(EXTRA_MINI_PROGRAM_ID)

    /**
     * Same live-then-extras fallback as resolveMiniProgramId; returns null when both are missing.
     */
    private fun resolveVersionCode(): String? =
        liveApp?.miniAppInfo?.versionCode
            ?: intent.getStringExtra(EXTRA_VERSION_CODE)

    /**
     * framework 版本号字段——统一取 jssdkVersion。
     */
    private fun resolveJssdkVersion(): String =
        liveApp?.frameworkInfo?.jssdkVersion
            ?: intent.getStringExtra(EXTRA_JSSDK_VERSION)
            ?: "-"

    /**
     * The live engine's enum name wins, then the name from the extras, then "-".
     */
    private fun resolveJsEngineName(): String =
        liveApp?.jsEngineType?.name ?: intent.getStringExtra(EXTRA_JS_ENGINE) ?: "-"

    /**
     * 当前页面的渲染内核：
     * - selfRender → Lynx（带版本时为 "Lynx 版本"）
     * - 有 UserAgent → Web（版本由 [GZLMiniAppUtil.getChromeVersion] 从 UserAgent 解析）
     * - 其余返回 null
     */
    private fun resolveKernel(): String? =
        when {
            // The self-render flag comes only from the extras and takes precedence over the user
            // agent.
            intent.getBooleanExtra(EXTRA_SELF_RENDER, false) ->
                lynxVersion()?.let { "Lynx $it" } ?: "Lynx"
            // Any non-blank user agent yields "Web " plus the version parsed from it.
            !userAgent.isNullOrBlank() ->
                "Web ${GZLMiniAppUtil.getChromeVersion(userAgent.orEmpty())}"
            else -> null
        }

    /**
     * 端内当前 Lynx 内核版本。取不到、为空或为占位版本时返回 null。
     */
    private fun lynxVersion(): String? = try {
        // Returns null when the version is null, blank or the placeholder. Any throwable from the
        // Lynx environment is logged and also yields null.
        LynxEnv.inst().lynxVersion
            ?.takeIf { it.isNotBlank() && LYNX_VERSION_PLACEHOLDER != it }
    } catch (t: Throwable) {
        GZLLog.w(TAG, "get lynx version fail: ${t.message}")
        null
    }

    /**
     * Builds a label-and-value row. When it has pills, the pill strip is shown and the root aligns
     * to the top; tapping the row copies "label: copyValue".
     */
    private fun inflateScalarRow(row: InfoRow, parent: ViewGroup): View {
        val v = LayoutInflater.from(this)
            .inflate(R.layout.item_basic_info_row, parent, false)
        v.findViewById<TextView>(R.id.basicInfoRowLabel)!!.text = row.label

        val valueView = v.findViewById<TextView>(R.id.basicInfoRowText)!!
        // Shows only the value; the pill texts appear beside it but are included in the copied
        // text through copyValue.
        valueView.text = row.value

        // The pill strip is made visible only here; the first pill has no start margin.
        if (row.pills.isNotEmpty()) {
            val pillsView = v.findViewById<LinearLayout>(R.id.basicInfoRowPills)!!
            pillsView.visibility = View.VISIBLE
            row.pills.forEachIndexed { i, p ->
                pillsView.addView(makePill(p, needMargin = i > 0))
            }
            // 有 pill 时把根行的对齐方式改为 top
            (v as LinearLayout).gravity = Gravity.TOP
        }

        // 整行可点复制——含标签与复制值
        bindRowCopy(v, "${row.label}: ${row.copyValue}")
        return v
    }

    /**
     * Kit rows have no pills and copy "label: value".
     */
    private fun inflateKitRow(row: InfoRow, parent: ViewGroup): View {
        val v = LayoutInflater.from(this)
            .inflate(R.layout.item_basic_info_kit_row, parent, false)
        v.findViewById<TextView>(R.id.basicInfoKitName)!!.text = row.label
        v.findViewById<TextView>(R.id.basicInfoKitVersion)!!.text = row.value

        bindRowCopy(v, "${row.label}: ${row.value}")
        return v
    }

    /**
     * Each tap copies this row's text and then shows the toast.
     */
    private fun bindRowCopy(view: View, copyText: String) {
        view.setOnClickListener {
            copyToClipboard(copyText)
            ToastUtils.show(copiedText())
        }
    }

    /**
     * A 1dp full-width line tinted with the border color.
     */
    private fun makeDivider(): View {
        val v = View(this)
        v.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dp(1)
        )
        v.setBackgroundColor(ContextCompat.getColor(v.context, R.color.basic_info_border))
        return v
    }

    /**
     * Every pill has a fixed 22dp height with 8dp horizontal padding, single-line bold 11sp text,
     * centered.
     */
    private fun makePill(spec: PillSpec, needMargin: Boolean): TextView {
        val pill = TextView(this).apply {
            text = spec.text
            textSize = 11f
            setTypeface(Typeface.DEFAULT_BOLD)
            isSingleLine = true
            gravity = Gravity.CENTER
            minimumHeight = dp(22)
            setPadding(dp(8), 0, dp(8), 0)
            // Each style pairs a background drawable with a matching text color.
            when (spec.style) {
                PillStyle.PLAIN -> {
                    setBackgroundResource(R.drawable.bg_basic_info_pill_plain)
                    setTextColor(ContextCompat.getColor(context, R.color.basic_info_muted))
                }
                PillStyle.INFO -> {
                    setBackgroundResource(R.drawable.bg_basic_info_pill_info)
                    setTextColor(ContextCompat.getColor(context, R.color.basic_info_info))
                }
                PillStyle.WARN -> {
                    setBackgroundResource(R.drawable.bg_basic_info_pill_warn)
                    setTextColor(ContextCompat.getColor(context, R.color.basic_info_warn))
                }
                PillStyle.DANGER -> {
                    setBackgroundResource(R.drawable.bg_basic_info_pill_danger)
                    setTextColor(ContextCompat.getColor(context, R.color.basic_info_danger))
                }
            }
        }
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, dp(22)
        )
        // Separates a pill from the one before it by 6dp.
        if (needMargin) {
            lp.marginStart = dp(6)
        }
        pill.layoutParams = lp
        return pill
    }

    /** 折叠/展开单个 group 的卡片，并旋转折叠箭头。 */
    private fun applyCollapsed(
        card: LinearLayout,
        chevron: ImageView,
        collapsed: Boolean,
        animated: Boolean
    ) {
        // Visibility changes at once; only the chevron animates.
        card.visibility = if (collapsed) View.GONE else View.VISIBLE
        // 展开态 0°，折叠态 -90°
        val targetRotation = if (collapsed) -90f else 0f
        if (animated) {
            // A 220 ms rotation, used only for user taps.
            chevron.animate().rotation(targetRotation).setDuration(220).start()
        } else {
            chevron.rotation = targetRotation
        }
    }

    /**
     * "复制全部"——把所有分组记录的复制行按换行拼接后放入剪贴板。
     */
    private fun copyAll() {
        // Lines are flattened in group build order and joined with "\n". With no recorded lines
        // the text is empty: copyToClipboard places nothing, but the toast still appears.
        val text = copyLineGroups.flatten().joinToString("\n")
        copyToClipboard(text)
        ToastUtils.show(copiedText())
    }

    /**
     * 复制文本到剪贴板（标记为敏感内容）；空文本直接忽略。
     */
    @SuppressLint("all")
    private fun copyToClipboard(value: String) {
        // Empty text leaves the current clipboard unchanged.
        if (value.isEmpty()) return
        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is a fixed string, the same for every copy.
        val clip = ClipData.newPlainText("miniapp basic info", value)
        // Flags the clip as sensitive through Android's clip-description extra key.
        clip.description.extras = PersistableBundle().apply {
            putBoolean("android.content.extra.IS_SENSITIVE", true)
        }
        clipboardManager.setPrimaryClip(clip)
    }

    /**
     * Rounds to the nearest pixel. For example, at density 2.75, 22dp gives 60.5 + 0.5 = 61 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
