/*
 * Shows a static guide screen for multi-camera preview settings, with a toolbar tinted in the
 * theme colour. onCreate sets the camera theme and layout, then calls initToolbar, which needs
 * that layout to find its toolbar view.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.os.Bundle

import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.R.id as Id
import com.calverex.stencil.base.activity.BaseActivity

class CameraMultiSettingGuideActivity : BaseActivity() {
    override fun getPageName(): String = ""

    override fun initToolbar() {
        // Keeps a toolbar the base class already holds; otherwise looks it up in the inflated
        // layout, so this must run after setContentView.
        if (mToolBar == null) {
            mToolBar = findViewById(Id.toolbar_top_view)
        }
        setTitle(R.string.ipc_multi_preview_settings_guide)
        val oColor = ThingTheme.B1
        mToolBar?.setBackgroundColor(oColor)
        StatusBarCompat.setStatusBarColor(this, oColor)
        // A light background picks light-mode navigation bar icons and the dark back arrow; a dark
        // one picks the white arrow.
        val isLightColor = ThingTheme.isLightColor(oColor)
        ThingBarUtils.setNavBarLightMode(this, isLightColor)
        setDisplayHomeAsUpEnabled(if (isLightColor)  com.calverex.smart.base.R.drawable.thingsmart_back else com.calverex.smart.base.R.drawable.thingsmart_back_white, null)
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.newCameraTheme)
        setContentView(R.layout.camera_activity_multi_setting_guide)
        initToolbar()
    }
}
