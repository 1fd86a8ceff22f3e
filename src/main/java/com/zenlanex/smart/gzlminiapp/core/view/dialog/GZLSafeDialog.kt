/*
 * Shows a bottom-anchored risk warning for a mini app, with continue and cancel buttons and a
 * checkbox. Construction takes the MiniAppInfo held by the mini app's risk reminder, inflates and
 * binds the views, and draws the checkbox icon for the current dark or light theme. It then fills
 * in localized texts chosen by the info's safeWarnCode. Continue reports true and cancel reports
 * false through the inherited result callback, while the checkbox only flips local state that
 * callers read through isCheckboxChecked. Setters can override any text afterwards.
 */
package com.zenlanex.smart.gzlminiapp.core.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSafeWarnCode
import com.zenlanex.smart.gzlminiapp.core.more.GZLResultBaseDialog
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder
import androidx.core.content.ContextCompat

class GZLSafeDialog(context: Context, miniapp: MiniApp) : GZLResultBaseDialog(context, miniapp) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var btnYes: TextView? = null
    private var btnCancel: TextView? = null
    private var checkboxContainer: LinearLayout? = null
    private var checkboxIcon: ImageView? = null
    private var checkboxText: TextView? = null
    private var isChecked: Boolean = false
    private var isDarkMode: Boolean = false
    /**
     * Captured once in init from the risk reminder; later changes there don't reach this dialog.
     */
    private var miniappInfo: MiniAppInfo?

    private val riskReminder: RiskReminder
        get() = miniApp.miniAppUiStateManager.riskReminder

    /**
     * Must follow the field declarations, whose initializers would otherwise reset the bound views
     * and isChecked. miniappInfo must be set before initView because initI18n reads it.
     */
    init {
        miniappInfo = riskReminder.miniAppInfo
        initView(context)
    }

    private fun initI18n() {
        // 根据 safeWarnCode 设置不同的标题和内容
        val safeWarnCode = miniappInfo?.safeWarnCode
        // The code is compared to enum names as strings. For example, DEV_WARN selects the
        // developing keys, while null or an unknown code matches nothing and leaves the layout's
        // own title and content.
        when (safeWarnCode) {
            MiniAppSafeWarnCode.PANEL_WARN.name -> {
                setTitleAndContent(
                    GZL_MINI_PLATFORM_VIRTUAL_PANEL_TITLE,
                    GZL_MINI_PLATFORM_VIRTUAL_PANEL_DESC
                )
            }
            MiniAppSafeWarnCode.SMART_WARN.name -> {
                setTitleAndContent(
                    GZL_MINI_PLATFORM_THIRD_PARTY_TITLE,
                    GZL_MINI_PLATFORM_THIRD_PARTY_DESC
                )
            }
            MiniAppSafeWarnCode.DEV_WARN.name -> {
                setTitleAndContent(
                    GZL_MINI_PLATFORM_DEVELOPING_TITLE,
                    GZL_MINI_PLATFORM_DEVELOPING_DESC
                )
            }
        }

        // 设置按钮和复选框文本
        btnYes?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_RISK_DIALOG_CONTINUE)
        btnCancel?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_RISK_DIALOG_CANCEL)
        checkboxText?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_RISK_DIALOG_NO_REMIND)
    }

    @SuppressLint("InflateParams")
    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_safe_check, null)
        setContentView(view)
        titleView = view.findViewById(R.id.miniapp_safe_check_title)
        contentView = view.findViewById(R.id.miniapp_safe_check_content)
        btnYes = view.findViewById(R.id.miniapp_safe_check_ok)
        btnCancel = view.findViewById(R.id.miniapp_safe_check_cancel)
        checkboxContainer = view.findViewById(R.id.miniapp_safe_checkbox_container)
        checkboxIcon = view.findViewById(R.id.miniapp_safe_checkbox_icon)
        checkboxText = view.findViewById(R.id.miniapp_safe_checkbox_text)

        // 检测当前皮肤模式是否为暗黑模式
        isDarkMode = MiniAppThemeUtil.isAppCurrentDark()

        // 初始化选中状态和图标
        updateCheckboxIcon()

        // Toggling only changes local state and the icon and reports nothing, so the caller reads
        // isCheckboxChecked, for instance from the result callback.
        checkboxContainer?.setOnClickListener { toggleCheckbox() }
        btnYes?.setOnClickListener(this)
        btnCancel?.setOnClickListener(this)

        // Runs last because it writes into the views bound above.
        initI18n()
    }

    /**
     * 设置标题和内容
     */
    private fun setTitleAndContent(titleKey: String, contentKey: String) {
        titleView?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, titleKey)
        contentView?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, contentKey)
    }

    /**
     * 切换复选框状态
     */
    private fun toggleCheckbox() {
        isChecked = !isChecked
        updateCheckboxIcon()
    }

    /**
     * 更新复选框图标和颜色
     */
    private fun updateCheckboxIcon() {
        // Dark mode with the box unchecked is the only case that tints. For example, dark and
        // unchecked shows a white uncheck icon, while dark and checked uses the plain checked
        // resource.
        if (isDarkMode && !isChecked) {
            // 暗黑模式下的非选中状态，绘制白色空框圈
            val whiteDrawable = ContextCompat.getDrawable(context, R.drawable.miniapp_safe_uncheck)?.mutate()
            whiteDrawable?.setTint(ContextCompat.getColor(context, R.color.white))
            checkboxIcon?.setImageDrawable(whiteDrawable)
        } else {
            // 其他情况使用现有资源（包括选中/非选中/亮色/暗黑模式）
            val drawableRes = if (isChecked) R.drawable.miniapp_safe_checked else R.drawable.miniapp_safe_uncheck
            checkboxIcon?.setImageResource(drawableRes)
        }
    }

    /**
     * 获取复选框状态
     */
    fun isCheckboxChecked(): Boolean {
        // Reflects the last toggle and starts false for each new dialog.
        return isChecked
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Continue reports true and cancel reports false, each then dismissing; a null callback
        // skips the report, but the dialog still closes.
        if (v.id == R.id.miniapp_safe_check_ok) {
            resultCallback?.callback(true)
            dismiss()
        } else if (v.id == R.id.miniapp_safe_check_cancel) {
            resultCallback?.callback(false)
            dismiss()
        }
    }

    /**
     * 设置取消按钮文本
     */
    fun setBtnCancelTet(content: String) {
        btnCancel?.text = content
    }

    /**
     * 设置确认按钮文本
     */
    fun setBtnYesTet(content: String) {
        btnYes?.text = content
    }

    /**
     * 设置复选框文本
     */
    fun setCheckboxText(text: String) {
        checkboxText?.text = text
    }

    /**
     * 设置内容
     */
    fun setContent(content: String) {
        contentView?.text = content
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        titleView?.text = title
    }

    override fun show() {
        val window = this.window
        if (window != null) {
            val lp = window.attributes ?: WindowManager.LayoutParams()

            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window pass to windows behind
            // it, and FLAG_LAYOUT_IN_SCREEN lets the window lay out over the whole screen area.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION

            // A fixed 341 dp height, about 1023 px on a 3x screen, whatever the screen size; the
            // width fills the screen.
            val screenHeight = DPUtils.dip2px(context, 341f)
            val screenWidth = ViewGroup.LayoutParams.MATCH_PARENT

            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            lp.width = screenWidth
            lp.height = screenHeight
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND // 设置背景灰色
            window.attributes = lp
        }

        // The back key and outside touches won't dismiss it, so only its two buttons close it from
        // within this class.
        setCancelable(false)
        super.show()
    }

    companion object {
        const val GZL_MINI_PLATFORM_DEVELOPING_TITLE = "MINI_PLATFORM_DEVELOPING_TITLE"
        const val GZL_MINI_PLATFORM_DEVELOPING_DESC = "MINI_PLATFORM_DEVELOPING_DESC"

        const val GZL_MINI_PLATFORM_THIRD_PARTY_TITLE = "MINI_PLATFORM_THIRD_PARTY_TITLE"
        const val GZL_MINI_PLATFORM_THIRD_PARTY_DESC = "MINI_PLATFORM_THIRD_PARTY_DESC"

        const val GZL_MINI_PLATFORM_VIRTUAL_PANEL_TITLE = "MINI_PLATFORM_VIRTUAL_PANEL_TITLE"
        const val GZL_MINI_PLATFORM_VIRTUAL_PANEL_DESC = "MINI_PLATFORM_VIRTUAL_PANEL_DESC"

        // 复选框文本和按钮文本
        const val GZL_MINI_PLATFORM_RISK_DIALOG_NO_REMIND = "MINI_PLATFORM_RISK_DIALOG_NO_REMIND"
        const val GZL_MINI_PLATFORM_RISK_DIALOG_CONTINUE = "MINI_PLATFORM_RISK_DIALOG_CONTINUE"
        const val GZL_MINI_PLATFORM_RISK_DIALOG_CANCEL = "MINI_PLATFORM_RISK_DIALOG_CANCEL"

    }
}
