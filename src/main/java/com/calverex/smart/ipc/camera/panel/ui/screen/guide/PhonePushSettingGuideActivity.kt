/*
 * Shows the last page of the permission guide, with two theme-dependent images, a back button and
 * a finish button. Tapping finish shows a progress dialog at 100% with a success message. Two
 * seconds later, on the main thread, it dismisses the dialog and finishes every guide page held in
 * a companion instance, then this page. onCreate applies the theme before super.onCreate, then
 * builds the toolbar and the views.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen.guide

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog
import com.calverex.smart.utils.CommonUtil

class PhonePushSettingGuideActivity : BaseCameraActivity() {

    /**
     * Created on the first finish tap and set back to null after the delayed dismiss, so a later
     * tap builds a fresh dialog.
     */
    private var deleteProgressDialog: IProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = CameraUIThemeUtils.getCurrentThemeResId()
        ThingCameraTheme.setTheme(theme == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme)
        setTheme(theme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_push_setting_guide)
        initToolbar()
        initView()
    }

    private fun initView() {
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme
        val img1 = if (isOldTheme) R.drawable.camera_phone_screen_off_white else R.drawable.camera_phone_screen_off_blank
        val img2 = if (isOldTheme) R.drawable.camera_exit_white else R.drawable.camera_exit_blank
        findViewById<ImageView>(R.id.iv_phone_image1).setImageResource(img1)
        findViewById<ImageView>(R.id.iv_phone_image2).setImageResource(img2)
        findViewById<TextView>(R.id.tb_title_view)?.text = getString(R.string.phone_push_setting_title)
        // The back button goes through onBackPressed, returning to the activity below, while the
        // toolbar icon calls finish directly.
        findViewById<TextView>(R.id.btn_last_step)?.setOnClickListener { navigateBack() }
        findViewById<TextView>(R.id.btn_finish)?.setOnClickListener { showProgress() }
    }

    override fun initToolbar() {
        super.initToolbar()
        val isOldTheme = CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme
        val navIconRes = if (isOldTheme) com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white else com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black
        findViewById<Toolbar>(com.calverex.smart.ipc.camera.ui.R.id.toolbar_top_view)?.let { tb ->
            tb.setNavigationIcon(navIconRes)
            tb.setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun navigateBack() {
        onBackPressed()
    }

    private fun showProgress() {
        // An existing dialog is reused, so repeated taps within the two seconds do not stack
        // dialogs.
        if (deleteProgressDialog == null) {
            deleteProgressDialog = CameraDialogUtil.getInstance()
                .getProgressDialog(this, null, true, false, true, null)
        }
        deleteProgressDialog?.show()
        // The dialog jumps straight to 100 with the push success text.
        deleteProgressDialog?.setProgress(100, getString(R.string.ipc_push_success))
        // Posted on the main looper with a 2000 ms delay, so the success state stays visible for
        // two seconds before the flow closes.
        Handler(Looper.getMainLooper()).postDelayed({
            deleteProgressDialog?.dismiss()
            deleteProgressDialog = null
            finishGuideFlow()
        }, 2000)
    }

    // Closes every open page of the permission guide flow
    private fun finishGuideFlow() {
        // Each earlier page is finished through its companion instance, and a null instance is
        // skipped by the ?. call.
        PushPermissionGuideActivity.instance?.finish()
        ScreenPermissionGuideActivity.instance?.finish()
        OtherPermissionGuideActivity.instance?.finish()
        // This page closes last, after the other guide pages.
        finish()
    }

    override fun getPageName() = "PhonePushSettingGuideActivity"

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) { finish(); return true }
        return super.onOptionsItemSelected(item)
    }

    override fun initSystemBarColor() {
        // Same rule as the other guide page: theme id 1 passes false as the last flag, and every
        // other id passes true.
        val isThemeOne = CameraUIThemeUtils.getCurrentThemeId() == 1
        val tv = TypedValue()
        theme.resolveAttribute(com.calverex.smart.ipc.camera.ui.R.attr.camera_storage_container_background, tv, true)
        CommonUtil.initSystemBarColor(this, tv.data, true, !isThemeOne)
    }
}
