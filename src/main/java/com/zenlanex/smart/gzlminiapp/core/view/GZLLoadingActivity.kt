/*
 * Shows the loading screen while a mini app starts, and closes it when the launch ends, fails or
 * is abandoned. onCreate reads the launch extras, picks an enter animation and inflates the views.
 * If the MiniApp object is not registered yet, it polls every 500 ms until it is, then observes
 * the risk-reminder state to show the warning dialog or finish. Event-bus observers switch the
 * page to an error panel on check failures and finish it on close events. onResume then fills in
 * the logo and animation. A back press inside the hold window is tracked but not acted on.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.IStepInfo
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDialog
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLoadingUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppOpenedCacheDataUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.databinding.ActivityGzlLoadingBinding
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.R
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.auto.page.track.api.eum.Track
import java.util.Locale

/**
 * Page tracking is disabled for this activity and for its children.
 */
@Track(
    childrenDefaultEnabled = false,
    enabled = false
)
/**
 * Most fields are nullable and filled once in onCreate, then read by onResume, onBackPressed and
 * the close paths; several stay null when an extra is missing.
 */
open class GZLLoadingActivity : GZLBaseActivityZero() {

    /**
     * Assigned only after super.onCreate; any path that touches the views earlier would throw,
     * which is why showSafeDialog only registers an observer there.
     */
    private lateinit var binding: ActivityGzlLoadingBinding

    /**
     * Defaults to 1 when the extra is absent; the value 3 switches startMiniApp to the panel-logo
     * branch and is what saveLoadingParams receives as true.
     */
    private var devType: Int? = null
    /**
     * Used together with extraId for GZLMiniAppManager lookups, removal and tracking; an empty
     * value also decides whether MQTT is destroyed on back.
     */
    private var miniAppId: String? = null
    /**
     * Read from the "aiPtChannel" extra and passed to both mini app info lookups in startMiniApp.
     */
    private var channelId: String? = null
    private var extraId: String? = null
    private var productId: String? = null
    /**
     * Passed only to the local info lookup, not to the preview lookup.
     */
    private var path: String? = null
    /**
     * startTime is set near the end of onCreate and endTime on each back press; holdTime is the
     * window they are compared against.
     */
    private var startTime: Long? = null
    private var endTime: Long? = null
    private var holdTime: Long? = null
    private var timestamp: Long? = null

    /*检测没过的miniappId*/
    private var checkFailMiniAppId: String? = null

    /**
     * Read from "miniapp_pre_token"; when non-empty, startMiniApp takes the preview info path
     * instead of the local one.
     */
    private var experienceCode: String? = null

    /**
     * Last theme applied, so onConfigurationChanged can skip re-theming when the night mode bit
     * did not change.
     */
    private var isDarkMode: Boolean = false
    /**
     * These four views stay null until inflation, so the ?. calls in setTheme do nothing if it
     * runs earlier.
     */
    private var miniappExceptionTitle: TextView? = null
    private var miniappExceptionContent: TextView? = null
    private var miniappExceptionButton: TextView? = null
    private var gzlExceptionContainer: LinearLayout? = null


    /**
     * 取不到小程序时，每隔500ms按 extraId 重新获取一次 miniApp 的延时任务
     */
    private var waitMiniappIdRunnable: Runnable? = null
    /**
     * Main-looper handler, so each poll and each showSafeDialog call from it runs on the UI
     * thread.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 用于隐藏loading icon
     */
    private var miniapp_hide_load_icon: Boolean = false
    /**
     * Intent key checked in two forms in onCreate: a Boolean true or the String "true".
     */
    private val MINIAPP_HIDE_LOAD_ICON  = "miniapp_hide_load_icon"

    /**
     * Log tag for the companion's logging and for isEnabled checks.
     */
    companion object : Loggable by Tag("GZLLoadingActivity") {
        /** The risk dialog's answer (SafeDialogResultListener): only an explicit true stores the checkbox choice and accepts; false or null rejects. */
        @JvmStatic
        fun onSafeDialogResult(riskReminder: RiskReminder, miniApp: MiniApp, selfDialog: GZLSafeDialog, result: Boolean?) {
            if (result == true) {
                riskReminder.setIsReeminderShown(miniApp.miniAppId, selfDialog.isCheckboxChecked())
                riskReminder.accept()
            } else {
                riskReminder.reject()
            }
        }

        /**
         * Starts the HD variant when GZLPadUtil says the device shows as a normal pad, and this
         * class otherwise.
         */
        fun startActivity(context: Context, bundle: Bundle) {
            val intent = if (GZLPadUtil.showAsNormalPad()) Intent(
                context,
                GZLLoadingHDActivity::class.java
            ) else Intent(context, GZLLoadingActivity::class.java)
            // NEW_TASK lets a non-Activity context start it; SINGLE_TOP reuses an instance already
            // on top instead of stacking a second loading page.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(bundle)
            try {
                context.startActivity(intent)
                // Reached only when startActivity did not throw, so the entry loading state is not
                // marked shown for a failed start.
                GZLEntryLoadingManager.getInstance().entryLoadingShow()
            } catch (e: Exception) {
                // The failure is reported with the intent and extras and is not rethrown; the log
                // line is written only when error logging is enabled.
                val errorMsg = "intent: $intent, extras: ${intent.extras}"
                GZLWrapper.event("50af6d25ee36675869b901ebceafded3", mapOf("errorMsg" to errorMsg))
                if (isEnabled(LogType.E)) {
                    logE("startActivity failed: ${e.message}, $errorMsg")
                }
            }
        }
    }

    /**
     * Fixed fully qualified name, so the page keeps this name even when a subclass is shown.
     */
    override fun getPageName(): String {
        return "com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity"
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read inside try, so a malformed extra only prints a trace and leaves the
        // affected fields at null or their defaults.
        try {
            devType = intent?.getIntExtra("devType", 1)
            miniAppId = intent?.getStringExtra("miniAppId")
            channelId = intent?.getStringExtra("aiPtChannel")
            extraId = intent?.getStringExtra("extraId")
            path = intent?.getStringExtra("path")
            productId = intent?.getStringExtra("productId")

            timestamp = intent?.getLongExtra("timestamp", 0L)
            experienceCode = intent?.getStringExtra("miniapp_pre_token")
            //如果 intent 中存在并且设置为 true 或者'true'，则隐藏 miniapp 加载图标
            intent?.let { it ->
                it.extras?.run {
                    // getBooleanExtra returns false when the value was stored as a String, so the
                    // string "true" is checked separately; any other value leaves the icon shown.
                    if (this.containsKey(MINIAPP_HIDE_LOAD_ICON)) {
                        if (it.getBooleanExtra(MINIAPP_HIDE_LOAD_ICON, false) ||
                            "true".equals(it.getStringExtra(MINIAPP_HIDE_LOAD_ICON))
                        ) {
                            miniapp_hide_load_icon = true
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Looked up before super.onCreate. A null result both removes the mini app's transition
        // from the animation choice and starts the polling path below.
        val miniapp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        // When the launcher sets has_pre_loading_showed, no enter animation is played; otherwise
        // the mini app's own transition is used, falling back to the "miniAppTransition" extra.
        if (intent.getBooleanExtra("has_pre_loading_showed", false)) {
            GZLLog.i("launch step", "one-loading GZLLoadingActivity.onCreate anim == no Anim")
            PageAnimUtil.noAnim(this)
        } else {
            GZLLog.i("launch step", "one-loading GZLLoadingActivity.onCreate anim == right in")
            PageAnimUtil.openMiniApp(
                this,
                devType,
                miniapp?.openMiniAppByNTMAni ?: intent.getStringExtra("miniAppTransition")
            )

        }

        // animationType 1 adds the gradient animation here; the same value makes loadingAnim scale
        // the logo in and is read again from extraBundle when closing.
        if (1 == intent.getIntExtra(
                "animationType",
                0
            )
        ) {
            PageAnimUtil.openMiniAppByGradient(this)
        }

        // Insets are taken from this activity and the action bar hidden before super.onCreate
        // runs.
        GZLConstantEnv.getInstance().initSafeInsets(this)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)

        // 如果获取不到小程序，延时500ms,再重复获取一次miniApp对象
        if (miniapp == null) {
            // The runnable calls back into waitForMiniApp. The first poll is 500 ms later and
            // repeats until the mini app is found or onDestroy removes it.
            waitMiniappIdRunnable = DelayedLayoutRunnable(this, 1)
            mainHandler.postDelayed(waitMiniappIdRunnable!!, 500)
        } else {
            // Only registers a lifecycle observer; LiveData delivers once the activity is started,
            // which is after binding is inflated below.
            showSafeDialog(miniapp)
        }

        binding = ActivityGzlLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // layoutContainer is not declared in this class; setTheme colours it and uses it for
        // nav-bar padding.
        layoutContainer = binding.miniAppLoadingContainer
        gzlExceptionContainer = binding.miniappLayoutException.gzlExceptionContainer
        miniappExceptionTitle = binding.miniappLayoutException.miniappExceptionTitle
        miniappExceptionContent = binding.miniappLayoutException.miniappExceptionContent
        miniappExceptionButton = binding.miniappLayoutException.miniappExceptionButton

        // In IDE debug, the step text shows each entrance-check step; onDestroy clears this
        // listener by passing null.
        if(GZLDebugUtil.isIDEDebug(miniAppId ?: ""))
        {
            binding.tvIdeStep.visibility = View.VISIBLE

            GZLEntranceCheckInstant.addOnStepListener(object : IStepInfo {
                @SuppressLint("SetTextI18n")
                override fun onStepChanged(info: String?) {
                    binding.tvIdeStep.text = info
                }
            })
        }
        else
        {
            binding.tvIdeStep.visibility = View.GONE
        }
        
        // getHoldTime receives 3500L; the result is the back-press window checked in
        // onBackPressed.
        holdTime = GZLMiniAppReleaseRule.getHoldTime(3500L)

        // Example: start 10000; a back press at 12000 gives 2000, and with a hold time of 3500
        // that press is only tracked.
        startTime = System.currentTimeMillis()

        val iconUrl = intent.getStringExtra("launchIcon")
        // Without a launchIcon extra, the logo comes from the next mini app info update, using its
        // icon URL or, when that is empty, the host app's icon; the choice is saved for the entry
        // loading screen.
        if (iconUrl.isNullOrEmpty()) {
            ThingLiveBus.of(UpdateMiniAppInfoEvent::class.java).updateMiniAppInfo()
                .observe(
                    this,
                ) { info: MiniAppInfo? ->
                    if (info != null) {
                        val icon = info.icon
                        if (icon != null && !icon.isEmpty()) {
                            binding.imageMiniLogo.setImageURI(icon)
                            //保存loading底图的icon url
                            GZLEntryLoadingManager.getInstance().saveLoadingIconUrl(icon)
                        } else {
                            val pm: PackageManager? = packageManager
                            val appIcon = pm?.getApplicationIcon(packageName)
                            if (appIcon != null) {
                                binding.imageMiniLogo.setImageDrawable(appIcon)
                                //保存loading底图的icon drawable
                                GZLEntryLoadingManager.getInstance().saveLoadingIconUrl(appIcon)
                            }
                        }
                    }
                }
        }

        // Saves the extra's value whichever branch ran above.
        GZLEntryLoadingManager.getInstance().saveLoadingIconUrl(iconUrl)

        // A failed entrance check records the failing id, so later closes remove that one instead
        // of miniAppId, and replaces the loading view with the error panel.
        ThingLiveBus.of(LoadingPageShowErrorEvent::class.java).onEvent()
            .observe(
                this,
            ) { model: LoadingPageShowErrorModel ->
                //保存检测没过的miniappId
                if (!TextUtils.isEmpty(model.miniAppId)) {
                    checkFailMiniAppId = model.miniAppId
                }
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it otherwise.
                runOnUiThread {
                    val errorCode = model.checkResult?.errorCode
                    // These two codes get a single acknowledge button (kind 0); every other result
                    // gets a retry button (kind 1) that calls onRetryClick.
                    if (errorCode == "BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT" || errorCode == "10022") {
                        showExceptionUi(
                            true,
                            null,
                            model.checkResult.errorMessage,
                            getString(com.zenlanex.smart.gzlminiapp.R.string.miniapp_known),
                            LoadingActivityClickListener(this, 0)
                        )
                    } else {
                        showExceptionUi(
                            true,
                            null,
                            model.checkResult?.getErrorDetail(this),
                            getString(com.zenlanex.smart.gzlminiapp.R.string.gzl_miniapp_retry),
                            LoadingActivityClickListener(this, 1)
                        )
                    }
                }
            }

        // observeForever is not tied to the lifecycle, so onDestroy must remove the same
        // closeObserve instance; otherwise the observer outlives the page.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
            .observeForever(closeObserve)

        // Lifecycle-bound, so this observer is dropped automatically when the page is destroyed.
        ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent()
            .observe(
                this,
            ) {
                GZLLog.i("GZLLoading", "finishMyActivity-LoadingPageCloseEvent")
                finishMyActivity()
            }

        // The decor view setup is applied only on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            DecorViewUtil.setupDecorView(window.decorView)
        }

        // Close click uses kind 2, long click leads to onCloseLongClick, and more leads to
        // onMoreClick with the onCreate lookup, which may be null.
        binding.gzlCapsuleView.setOnCloseClickListener(LoadingActivityClickListener(this, 2))
        binding.gzlCapsuleView.setOnCloseLongClickListener(LongClickListener(this, 2))
        binding.gzlCapsuleView.setOnMoreClickListener(ArgClickListener(1, this, miniapp))

        // Theme source: the cached theme of miniAppId, else that of extraId, else the host app's.
        // Example: an empty miniAppId and extraId "x" use x's cached theme.
        isDarkMode = if (!miniAppId.isNullOrEmpty())
            MiniAppThemeUtil.isMiniAppCurrentDark(
                MiniAppOpenedCacheDataUtil.instance.getMiniAppThemeType(miniAppId)
            )
        else if (!extraId.isNullOrEmpty())
            MiniAppThemeUtil.isMiniAppCurrentDark(MiniAppOpenedCacheDataUtil.instance.getMiniAppThemeType(extraId))
        else
            MiniAppThemeUtil.isAppCurrentDark()
        setTheme(isDarkMode)
        GZLLog.i("GZLLoading", "GZLLoadingActivity-onCreate")
    }

    // 收到小程序关闭事件时关闭加载页
    @Suppress("UNCHECKED_CAST")
    private val closeObserve: Observer<MiniAppCloseModel> by lazy {
        // Lazy so the instance added in onCreate is the same one removed in onDestroy;
        // CloseEventObserver kind 2 calls onMiniAppClosed.
        CloseEventObserver(this, 2) as Observer<MiniAppCloseModel>
    }

    /** The mini app's close event (CloseEventObserver kind 2). */
    fun onMiniAppClosed(model: MiniAppCloseModel?) {
        // The model is ignored; any close event finishes this page.
        GZLLog.i("GZLLoading", "finishMyActivity-closeObserve")
        finishMyActivity()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the night bits of uiMode are compared, so unrelated configuration changes do not
        // re-theme.
        val isDark =
            newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        if (isDark != isDarkMode) {
            isDarkMode = isDark
            setTheme(isDarkMode)
        }
    }

    override fun onBackPressed() {
        endTime = System.currentTimeMillis()
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        val startTime = startTime
        val endTime = endTime
        val holdTime = holdTime
        // The hold check needs all three times set and positive; otherwise the back press always
        // closes.
        if (startTime != null && startTime > 0L && endTime != null && endTime > 0L && holdTime != null) {
            // While the error panel is visible, back always closes. Otherwise a press before
            // holdTime elapses is tracked with its duration and swallowed.
            if (binding.miniappLayoutException.root.visibility == View.GONE) {
                val time = endTime - startTime
                if (time < holdTime) {
                    GZLMiniAppTrackUtils.miniAppCloseAtLoading(miniAppId, extraId, time)
                    return
                }
            }
        }
        // 点击返回直接关闭页面
        super.onBackPressed()
        finishAndCloseLoadingMiniApp()

        // MQTT is destroyed only when both miniAppId and checkFailMiniAppId are empty.
        if(!miniAppId.isNullOrEmpty())
            return
        if(!checkFailMiniAppId.isNullOrEmpty())
            return
        MqttClientService.getInstance().destroy()
    }

    /**
     * Drops the forever observer, loading state, step listener and pending poll before the base
     * teardown.
     */
    override fun onDestroy() {
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent()
            .removeObserver(closeObserve)
        GZLLoadingUtil.instance.destroy()
        GZLEntranceCheckInstant.addOnStepListener(null)
        removeWaitMiniappIdRunnable()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 加载页已不处于显示状态时直接关闭
        if (!GZLLoadingUtil.instance.hasShowLoadingActivity.get()) {
            GZLLog.i("GZLLoading", "finishMyActivity-resume")
            finishMyActivity()
            return
        }
        GZLLog.i("GZLLoading", "GZLLoadingActivity-onResume")
        startMiniApp()
    }

    /**
     * Removes the failing id when one was recorded, else miniAppId. It does not call finish
     * itself: back press calls super first, while the risk-state path calls it alone.
     */
    private fun finishAndCloseLoadingMiniApp() {
        if (!TextUtils.isEmpty(checkFailMiniAppId)) {
            GZLMiniAppManager.getInstance().removeMiniApp(checkFailMiniAppId, extraId)
        } else {
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
        }

        val devType = devType
        // miniApp is not declared in this class; its transition and its extraBundle animationType,
        // defaulting to 0, choose the close animation.
        val openMiniAppByGzlAni = this.miniApp?.openMiniAppByNTMAni
        PageAnimUtil.closeMiniApp(
            this, devType, openMiniAppByGzlAni, this.miniApp?.extraBundle?.getInt(
                "animationType",
                0
            ) ?: 0
        )

        // isLoadingClosed is set only when no error panel is shown.
        if (binding.miniappLayoutException.root.visibility != View.VISIBLE) {
            GZLEntranceCheckInstant.entranceCheckInstant?.isLoadingClosed = true
        }
        GZLLoadingUtil.instance.hideLoadingActivity()

    }

    /**
     * finish is skipped if already finishing, but hideLoadingActivity always runs, so several
     * close events in a row are tolerated.
     */
    private fun finishMyActivity() {
        if (!isFinishing) {
            finish()
        }
        GZLLoadingUtil.instance.hideLoadingActivity()
        GZLLog.i("GZLLoading", "finishMyActivity")
    }

    /**
     * 关闭延期移除延时runnable
     */
    /** One poll for the mini app of the page's extraId (DelayedLayoutRunnable kind 1). */
    fun waitForMiniApp() {
        // Polls by extraId through getMiniappByUniqueCode, not by the (miniAppId, extraId) pair
        // used in onCreate.
        val miniApp: MiniApp? =
            GZLMiniAppManager.getInstance().getMiniappByUniqueCode(extraId)
        if (miniApp != null) {
            showSafeDialog(miniApp)
            removeWaitMiniappIdRunnable()
        } else {
            // Reposts the same runnable for another 500 ms.
            mainHandler.postDelayed(waitMiniappIdRunnable!!, 500)
        }
    }

    /**
     * Removes any pending post, then clears the field so a later call is a no-op.
     */
    private fun removeWaitMiniappIdRunnable() {
        if (waitMiniappIdRunnable != null) {
            mainHandler.removeCallbacks(waitMiniappIdRunnable!!)
        }
        waitMiniappIdRunnable = null
    }

    /**
     * Needs binding, so it runs only after inflation. It also pushes the background colour to the
     * entry loading manager and restyles the capsule.
     */
    private fun setTheme(isDark: Boolean) {
        GZLMiniAppUtil.setLottieAnimation(binding.gzlLoadingAnimView, isDark)
        if (isDark) {
            layoutContainer?.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_dark
                )
            )
            gzlExceptionContainer?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_dark
                )
            )
            miniappExceptionTitle?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_n1_dark
                )
            )
            miniappExceptionContent?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_n3_dark
                )
            )
            miniappExceptionButton?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_m1_n1_dark
                )
            )
            // Both StatusBarUtil calls receive false for dark and true for light.
            StatusBarUtil.setStatusBarModeAndColor(this, false, ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_dark))
            StatusBarUtil.setNavBarLightModeAndPadding(this, layoutContainer, false)
            GZLEntryLoadingManager.getInstance().setLoadingThemeBgColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_dark
                )
            )
        } else {
            layoutContainer?.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_light
                )
            )
            gzlExceptionContainer?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_light
                )
            )
            miniappExceptionTitle?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_n1_light
                )
            )
            miniappExceptionContent?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_n3_light
                )
            )
            miniappExceptionButton?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_m1_n1_light
                )
            )
            StatusBarUtil.setStatusBarModeAndColor(this, true, ContextCompat.getColor(this, R.color.wrapper_theme_color_b1_light))
            StatusBarUtil.setNavBarLightModeAndPadding(this, layoutContainer, true)
            GZLEntryLoadingManager.getInstance().setLoadingThemeBgColor(
                ContextCompat.getColor(
                    this,
                    R.color.wrapper_theme_color_b1_light
                )
            )
        }
        binding.gzlCapsuleView.setCapsuleStyle(isDark)
    }

    private fun startMiniApp() {
        // Example: a devType of 1 or null takes this branch; only 3 shows the panel logo.
        if (devType == null || devType != 3) {
            binding.imagePanelMiniLogo.visibility = View.GONE
            val miniAppInfo = if (!TextUtils.isEmpty(experienceCode)) {
                val deviceType =
                    if (experienceCode!!.lowercase(Locale.getDefault()).startsWith("version_")) 1 else 2
                MiniAppPreviewUtil.getMiniAppInfo(miniAppId, channelId, deviceType)
            } else {
                GZLMiniAppUtil.getLocalMiniAppInfoWhenExist(
                    miniAppId, channelId,
                    path
                )
            }

            // With the hide flag set, no icon is assigned here, but loadingAnim still makes the
            // logo visible.
            if (miniAppInfo != null && !miniapp_hide_load_icon) {
                val icon = miniAppInfo.icon
                if (icon != null && !icon.isEmpty()) {
                    binding.imageMiniLogo.setImageURI(icon)
                    GZLEntryLoadingManager.getInstance().saveLoadingIconUrl(icon)
                } else {
                    val pm: PackageManager? = packageManager
                    val iconDrawable: Drawable? = pm?.getApplicationIcon(packageName)
                    if (iconDrawable != null) {
                        binding.imageMiniLogo.setImageDrawable(iconDrawable)
                        GZLEntryLoadingManager.getInstance().saveLoadingIconUrl(iconDrawable)
                    }
                }
            }
            loadingAnim()

        } else {
            binding.imageMiniLogo.visibility = View.GONE
            binding.imagePanelMiniLogo.visibility = View.VISIBLE
        }
        // Records whether this was the devType-3 layout, in both branches.
        GZLEntryLoadingManager.getInstance()
            .saveLoadingParams(devType == 3)
    }

    private fun loadingAnim() {
        //动画
        val animationType =
            intent.getIntExtra("animationType", 0)
        // animationType 1 starts the logo at alpha 0 and scale 0 and animates it to full over 500
        // ms. The animation starts without an explicit start call; launchIcon, when present,
        // replaces the icon set earlier.
        if (1 == animationType) {
            val mImageView = binding.imageMiniLogo
            mImageView.alpha = 0f
            mImageView.visibility = View.VISIBLE
            mImageView.scaleX = 0f
            mImageView.scaleY = 0f
            mImageView.animate()
                .setDuration(500)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
            val icon = intent.getStringExtra("launchIcon")
            if (icon != null) {
                mImageView.setImageURI(icon)
            }
        } else {
            binding.imageMiniLogo.visibility = View.VISIBLE
        }
    }

    /**
     * A null title or detail shows as empty text. An empty button text hides the button and leaves
     * its listener unchanged.
     */
    private fun showExceptionUi(isError: Boolean, title: String?, detail: String?, buttonText: String?,
                                btnClickListener: View.OnClickListener?
    ) {
        binding.miniappLayoutException.root.visibility = View.VISIBLE
        if (isError) {
            binding.miniappLayoutException.miniappExceptionIcon.setImageResource(com.zenlanex.smart.gzlminiapp.R.drawable.gzl_exception)
        } else {
            binding.miniappLayoutException.miniappExceptionIcon.setImageResource(com.zenlanex.smart.gzlminiapp.R.drawable.gzl_empty)
        }
        binding.miniappLayoutException.miniappExceptionTitle.text = title ?: ""
        binding.miniappLayoutException.miniappExceptionContent.text = detail ?: ""
        binding.miniappLayoutException.miniappExceptionButton.run {
            if (buttonText.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = buttonText
                setOnClickListener(btnClickListener)
            }
        }
    }

    /** The capsule's close button held (LongClickListener kind 2): the mini app's basic info. */
    fun onCloseLongClick(): Boolean {
        GZLMiniAppUtil.showMiniAppBasicInfoDialog(
            this,
            GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId),
            ""
        )
        return true
    }

    /** The error's retry button (LoadingActivityClickListener kind 1): the launch again, the error hidden. */
    fun onRetryClick() {
        // Restarts the launch through the loading util and hides the panel, which re-enables the
        // back-press hold check.
        GZLLoadingUtil.instance.retry(this)
        hideExceptionUi()
    }

    /** The capsule's more button (ArgClickListener kind 1). */
    fun onMoreClick(miniapp: MiniApp?) {
        // Opens the more dialog only while the error panel is shown, the click passes the debounce
        // check, and a mini app is known.
        if (binding.miniappLayoutException.root.visibility == View.VISIBLE &&
            GZLMiniAppUtil.isClickValid() && miniapp != null
        ) {
            GZLMoreDialog(this, miniapp, null).show()
        }
    }

    fun hideExceptionUi() {
        binding.miniappLayoutException.root.visibility = View.GONE
    }

    /**
     * 显示安全提示弹框并处理用户选择
     */
    private fun checkAndShowSelfDialog(miniApp: MiniApp) {
        // A new dialog is built each time NEED_CHECK is delivered. Its result goes through
        // SafeDialogResultListener kind 1 to onSafeDialogResult.
        val riskReminder = miniApp.miniAppUiStateManager.riskReminder
        val selfDialog = GZLSafeDialog(this, miniApp)
        @Suppress("UNCHECKED_CAST")
        selfDialog.setResultListener(SafeDialogResultListener(riskReminder, miniApp, selfDialog, 1) as IGZLResultCallback<Boolean>)
        selfDialog.show()
    }

    private fun showSafeDialog(miniapp: MiniApp) { //风险提示的弹框
        val mRiskReminder = miniapp.miniAppUiStateManager.riskReminder

        // Bound to this lifecycle. BEFORE_LOAD and ACCEPTED do nothing; NEED_CHECK shows the
        // dialog.
        mRiskReminder.state.observe(this) {
            when (it as Int) {
                RiskReminder.STATE_BEFORE_LOAD, RiskReminder.STATE_ACCEPTED -> {
                }

                RiskReminder.STATE_NEED_CHECK -> checkAndShowSelfDialog(miniapp)
                else -> {
                    // Listed test mini apps are accepted. If the reminder was already shown, the
                    // mini app is removed, but the page is not finished here. Otherwise only
                    // finish runs.
                    if (miniAppId in GZLMiniAppUtil.getTestMiniapps()) {
                        mRiskReminder.accept()
                    } else if (miniapp.miniAppUiStateManager.isReeminderShownWithoutUpdate) {
                        finishAndCloseLoadingMiniApp()
                    } else {
                        finish()
                    }
                }
            }
        }
    }
}
