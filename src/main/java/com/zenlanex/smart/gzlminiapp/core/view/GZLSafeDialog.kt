/*
 * Shows a bottom-anchored warning dialog whose title and body are picked from the safeWarnCode of
 * the MiniAppInfo held by the mini app's risk reminder. Construction inflates the layout, binds
 * the views, draws the checkbox and wires the click listeners, then fills in localized text. The
 * public setters can replace that text afterwards. Tapping the checkbox flips isChecked, which
 * callers read through isCheckboxChecked. Continue and cancel report true or false to
 * resultCallback and dismiss the dialog, and show() sizes the window before displaying it.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSafeWarnCode
import com.zenlanex.smart.gzlminiapp.core.more.GZLResultBaseDialog
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder

class GZLSafeDialog(context: Context, miniapp: MiniApp) : GZLResultBaseDialog(context, miniapp) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var btnYes: TextView? = null
    private var btnCancel: TextView? = null
    private var checkboxContainer: LinearLayout? = null
    private var checkboxIcon: ImageView? = null
    private var checkboxText: TextView? = null
    /**
     * Declared above the init block, so it is already set when initView calls initI18n; moving it
     * below the init block would leave it null there.
     */
    private val miniappInfo: MiniAppInfo? = getRiskReminder().miniAppInfo
    private var isChecked = false
    private var isDarkMode = false

    init {
        initView(context)
    }

    private fun getRiskReminder(): RiskReminder = miniApp.miniAppUiStateManager.riskReminder

    private fun initI18n() {
        // The code is compared against enum names, so a null or unmatched code keeps the layout's
        // own title and content text, while the buttons and checkbox below are still localized.
        val safeWarnCode = miniappInfo?.safeWarnCode
        if (safeWarnCode == MiniAppSafeWarnCode.PANEL_WARN.name) {
            setTitleAndContent(
                GZL_MINI_PLATFORM_VIRTUAL_PANEL_TITLE,
                GZL_MINI_PLATFORM_VIRTUAL_PANEL_DESC
            )
        } else if (safeWarnCode == MiniAppSafeWarnCode.SMART_WARN.name) {
            setTitleAndContent(
                GZL_MINI_PLATFORM_THIRD_PARTY_TITLE,
                GZL_MINI_PLATFORM_THIRD_PARTY_DESC
            )
        } else if (safeWarnCode == MiniAppSafeWarnCode.DEV_WARN.name) {
            setTitleAndContent(
                GZL_MINI_PLATFORM_DEVELOPING_TITLE,
                GZL_MINI_PLATFORM_DEVELOPING_DESC
            )
        }
        btnYes?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_RISK_DIALOG_CONTINUE)
        btnCancel?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_RISK_DIALOG_CANCEL)
        checkboxText?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_RISK_DIALOG_NO_REMIND)
    }

    @SuppressLint("InflateParams")
    private fun initView(context: Context) {
        // Inflating with a null root drops the layout root's own size params, so the window size
        // set in show() decides the dialog's dimensions.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_safe_check, null)
        setContentView(view)
        titleView = view.findViewById(R.id.miniapp_safe_check_title)
        contentView = view.findViewById(R.id.miniapp_safe_check_content)
        btnYes = view.findViewById(R.id.miniapp_safe_check_ok)
        btnCancel = view.findViewById(R.id.miniapp_safe_check_cancel)
        checkboxContainer = view.findViewById(R.id.miniapp_safe_checkbox_container)
        checkboxIcon = view.findViewById(R.id.miniapp_safe_checkbox_icon)
        checkboxText = view.findViewById(R.id.miniapp_safe_checkbox_text)

        // 检测深色模式
        isDarkMode = MiniAppThemeUtil.isAppCurrentDark()

        // 初始化复选框状态
        updateCheckboxIcon()

        checkboxContainer?.setOnClickListener(CheckboxClickListener(this, 2))
        // The dialog itself is the listener for both buttons, and its onClick tells them apart by
        // view id.
        btnYes?.setOnClickListener(this)
        btnCancel?.setOnClickListener(this)
        initI18n()
    }

    /**
     * Both arguments are language keys resolved through getLangStringByKey, unlike setTitle and
     * setContent, which take display text as is.
     */
    private fun setTitleAndContent(title: String, content: String) {
        titleView?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, title)
        contentView?.text = GZLMiniAppUtil.getLangStringByKey(miniApp, content)
    }

    /** The no-remind checkbox's tap (CheckboxClickListener kind 2). */
    fun toggleCheckbox() {
        isChecked = !isChecked
        updateCheckboxIcon()
    }

    private fun updateCheckboxIcon() {
        // Three cases: dark and unchecked returns early with a tinted drawable; checked uses the
        // checked resource in either mode; light and unchecked uses the plain resource. For
        // example, isDarkMode true and isChecked true gives miniapp_safe_checked with no tint.
        val iconRes = if (isDarkMode && !isChecked) {
            // 深色模式下的未选中状态：使用白色图标
            val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.miniapp_safe_uncheck)?.mutate()
            drawable?.setTint(ContextCompat.getColor(context, R.color.white))
            checkboxIcon?.setImageDrawable(drawable)
            return
        } else if (isChecked) {
            R.drawable.miniapp_safe_checked
        } else {
            R.drawable.miniapp_safe_uncheck
        }
        checkboxIcon?.setImageResource(iconRes)
    }

    /**
     * The flag is not reset on dismiss or stored by this class, so callers read it when the result
     * callback fires.
     */
    fun isCheckboxChecked(): Boolean = isChecked

    override fun onClick(v: View) {
        // Only the continue and cancel ids are handled here; the callback runs before dismiss, so
        // the dialog is still showing while it runs.
        super.onClick(v)
        when (v.id) {
            R.id.miniapp_safe_check_ok -> {
                resultCallback?.callback(true)
                dismiss()
            }

            R.id.miniapp_safe_check_cancel -> {
                resultCallback?.callback(false)
                dismiss()
            }
        }
    }

    /**
     * Replaces the localized text from initI18n; the views exist from construction, so this works
     * before show().
     */
    fun setBtnCancelTet(content: String) {
        btnCancel?.text = content
    }

    fun setBtnYesTet(content: String) {
        btnYes?.text = content
    }

    fun setCheckboxText(text: String) {
        checkboxText?.text = text
    }

    fun setContent(content: String) {
        contentView?.text = content
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    override fun show() {
        // With no window the layout changes are skipped, but the dialog is still made
        // non-cancelable and shown.
        window?.let { window ->
            val params = window.attributes ?: WindowManager.LayoutParams()
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's bounds reach the windows
            // behind it.
            window.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            val dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT
            // 341 is in dp and is converted to pixels for the current display; the width fills the
            // screen.
            val dialogHeight = DPUtils.dip2px(context, 341f)
            params.width = dialogWidth
            params.height = dialogHeight
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            window.attributes = params
        }
        // The back key and outside taps cannot close the dialog, so the two buttons are the only
        // ways to dismiss it.
        setCancelable(false)
        super.show()
    }

    companion object {
        /**
         * These are language keys for getLangStringByKey; each value is its constant's name
         * without the GZL_ prefix.
         */
        const val GZL_MINI_PLATFORM_VIRTUAL_PANEL_TITLE = "MINI_PLATFORM_VIRTUAL_PANEL_TITLE"
        const val GZL_MINI_PLATFORM_VIRTUAL_PANEL_DESC = "MINI_PLATFORM_VIRTUAL_PANEL_DESC"
        const val GZL_MINI_PLATFORM_THIRD_PARTY_TITLE = "MINI_PLATFORM_THIRD_PARTY_TITLE"
        const val GZL_MINI_PLATFORM_THIRD_PARTY_DESC = "MINI_PLATFORM_THIRD_PARTY_DESC"
        const val GZL_MINI_PLATFORM_DEVELOPING_TITLE = "MINI_PLATFORM_DEVELOPING_TITLE"
        const val GZL_MINI_PLATFORM_DEVELOPING_DESC = "MINI_PLATFORM_DEVELOPING_DESC"
        const val GZL_MINI_PLATFORM_RISK_DIALOG_CONTINUE = "MINI_PLATFORM_RISK_DIALOG_CONTINUE"
        const val GZL_MINI_PLATFORM_RISK_DIALOG_CANCEL = "MINI_PLATFORM_RISK_DIALOG_CANCEL"
        const val GZL_MINI_PLATFORM_RISK_DIALOG_NO_REMIND = "MINI_PLATFORM_RISK_DIALOG_NO_REMIND"
    }
}
