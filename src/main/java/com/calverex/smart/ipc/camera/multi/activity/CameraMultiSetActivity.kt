/*
 * Shows the multi-camera settings page: a wake-up switch whose state is kept in the
 * SharedPreferences file ipc_multi_wakeup, and a row that opens CameraMultiSettingGuideActivity.
 * The toolbar is styled from the theme colour b1 before the views are bound.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.stencil.base.activity.BaseActivity

class CameraMultiSetActivity : BaseActivity() {

    private var wakeTitleTxt: TextView? = null
    private var wakeDescTxt: TextView? = null
    private var wakeSwitchBtn: SwitchButton? = null

    private var guideItem: View? = null
    private var guideTitleTxt: TextView? = null

    private var sharedPreferencesUtil: SharedPreferencesUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set after super.onCreate but before setContentView, so the inflated layout
        // uses newCameraTheme.
        setTheme(R.style.newCameraTheme)
        setContentView(R.layout.camera_activity_mutil_set)
        initToolbar()
        initView()
    }

    override fun isAdaptTheme() = false

    override fun getPageName(): String {
        return ""
    }

    override fun initToolbar() {
        // The toolbar is looked up only when the base class has not already provided one.
        if (mToolBar == null) {
            mToolBar = findViewById<Toolbar>(R.id.toolbar_top_view)
        }
        setTitle(R.string.more_desc)
        val b1: Int = ThingTheme.B1
        mToolBar?.setBackgroundColor(b1)
        StatusBarCompat.setStatusBarColor(this, b1)
        // The back icon is chosen from the background brightness: the dark icon on a light b1 and
        // the white icon otherwise, so it stays visible.
        val lightMode: Boolean = ThingTheme.isLightColor(b1)
        ThingBarUtils.setNavBarLightMode(this, lightMode)
        setDisplayHomeAsUpEnabled(
            if (lightMode) com.calverex.smart.base.R.drawable.thingsmart_back else com.calverex.smart.base.R.drawable.thingsmart_back_white,
            null
        )
    }

    private fun initView() {
        wakeTitleTxt = findViewById(R.id.tv_wake_title)
        wakeTitleTxt?.setText(R.string.ipc_multi_view_settings_wake_up)

        wakeDescTxt = findViewById(R.id.tv_wake_desc)
        wakeDescTxt?.setText(R.string.ipc_multi_view_settings_wake_up_hint)

        wakeSwitchBtn = findViewById(R.id.sb_switch)

        guideItem = findViewById(R.id.rl_multi_setting_guide_item)
        guideTitleTxt = findViewById(R.id.tv_guide_title)
        guideTitleTxt?.setText(R.string.ipc_multi_preview_settings_guide)
        guideItem?.setOnClickListener {
            startActivity(Intent(this, CameraMultiSettingGuideActivity::class.java))
        }

        sharedPreferencesUtil = SharedPreferencesUtil(this, "ipc_multi_wakeup")
        // Each user toggle is written straight to the preference, with no separate save step.
        wakeSwitchBtn?.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferencesUtil?.putBooleanValue("camera_multi_wakeup_set", isChecked)
        }

        // A missing preference reads as true, so the switch starts on until the user turns it off.
        val status = sharedPreferencesUtil!!.getBooleanValue("camera_multi_wakeup_set", true)

        // The stored value is applied without firing the listener, so opening the page never
        // writes the preference back.
        wakeSwitchBtn?.setCheckedNoEvent(status)
    }

}
