/*
 * Shows a centered, non-cancelable dialog with a title, a message and a single restart button, all
 * filled with localized strings fetched by key from the mini app. Construction inflates the
 * layout, binds the three views and then fills them. Clicking restart reports true through the
 * inherited result callback and closes the dialog. The public setters can replace any text after
 * construction.
 */
package com.zenlanex.smart.gzlminiapp.core.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.more.GZLResultBaseDialog
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

/**
 * 放弃小程序并重新启动的确认弹窗
 */
class GZLAbandonMiniAppDialog(context: Context, miniApp: MiniApp, val miniAppInfo: MiniAppInfo) :
    GZLResultBaseDialog(context, miniApp) {
    private var btnConfirm: TextView? = null
    private var contentView: TextView? = null
    private var titleView: TextView? = null

    @SuppressLint("InflateParams")
    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_miniapp_abandon,
            null
        )
        setContentView(view)
        titleView = view.findViewById(R.id.miniapp_abandon_title)
        contentView = view.findViewById(R.id.miniapp_abandon_content)
        btnConfirm = view.findViewById(R.id.miniapp_abandon_restart)
        btnConfirm?.setOnClickListener(this)

        setDialogLanguage()
    }

    private fun setDialogLanguage() {
        var title = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_ABANDON_DIALOG_TITLE)
        setTitle(title)

        var desc = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_ABANDON_DIALOG_DESC)
        setContent(desc)

        var confirm = GZLMiniAppUtil.getLangStringByKey(miniApp, GZL_MINI_PLATFORM_ABANDON_DIALOG_CONFIRM)
        setConfirm(confirm)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only the restart button reports a result; other views are left to the base handler. A
        // null callback skips the report, but the dialog still closes.
        if (v.id == R.id.miniapp_abandon_restart) {
            resultCallback?.callback(true)
            dismiss()
        }
    }

    fun setConfirm(content: String) {
        btnConfirm?.text = content
    }

    fun setContent(content: String) {
        contentView?.text = content
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    override fun show() {
        val window = this.window
        if (window != null) {
            // Falls back to fresh layout params when the window has none, so the sizing below
            // still happens.
            val lp = window.attributes ?: WindowManager.LayoutParams()

            lp.gravity = Gravity.CENTER

            // 300 dp converted to pixels for the screen density, about 900 px on a 3x screen.
            lp.width = DPUtils.dip2px(context, 300f)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND // 设置背景灰色
            window.attributes = lp
        }

        // The back key and outside touches won't close it, leaving restart as the user's way out.
        setCancelable(false)
        super.show()
    }

    /**
     * Placed after the view fields so their null initializers run first; if it came earlier, those
     * initializers would run afterwards and clear the views bound by initView.
     */
    init {
        initView(context)
    }

    companion object {
        const val GZL_MINI_PLATFORM_ABANDON_DIALOG_TITLE = "MINI_PLATFORM_ABANDON_DIALOG_TITLE"
        const val GZL_MINI_PLATFORM_ABANDON_DIALOG_DESC = "MINI_PLATFORM_ABANDON_DIALOG_DESC"
        const val GZL_MINI_PLATFORM_ABANDON_DIALOG_CONFIRM = "MINI_PLATFORM_ABANDON_DIALOG_CONFIRM"
    }
}
