/*
 * Hosts the Wi-Fi credential input flow: the launch intent's extras are copied into an
 * activity-scoped InputWifiHomeViewModel, the window is stretched to full size and anchored at the
 * bottom, and a navigation graph is inflated whose start fragment is chosen from the view model's
 * flags. onCreate must run initBundle before initNavigation, because the start destination reads
 * the values initBundle sets. Leaving by back press reports a cancel to ActivatorInputWifiManager.
 * actionStart opens the page for a result, passing only the skip flag.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.databinding.ActivatorActivityInputWifiNewBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class InputWifiActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityInputWifiNewBinding
    /**
     * initBundle fills this once, and initNavigation reads it. When no params extra is present it
     * keeps its defaults, apart from isNeedSkip.
     */
    private val mInputWifiHomeViewModel: InputWifiHomeViewModel by viewModels()

    override fun getPageName(): String {
        return TAG
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for the app-detail and location-permission requests that come back with no data
        // intent are dropped here and never reach super. Every other result goes to super,
        // including those two codes when they carry data.
        if ((requestCode == REQUEST_OPEN_APP_DETAIL || requestCode == REQUEST_PERMISSION_LOCATION)
            && data == null) {
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The cancel is reported after super.onBackPressed has already begun finishing the
        // activity.
        ActivatorInputWifiManager.quit(this, InputWifiClickTypeEnum.CANCEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityInputWifiNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters: initNavigation chooses the start fragment from the view model fields set
        // by initBundle, so swapping these calls would always use the defaults.
        initBundle()
        reSize()
        initNavigation()
    }

    private fun initBundle() {
        // A missing or differently typed "wifiInfoParam" extra keeps the view model defaults,
        // taking only the skip flag from the intent.
        val inputWifiParams = intent.getSerializableExtra("wifiInfoParam") as? InputWifiParams
        hkLogi("wifiInfoParam  $inputWifiParams")
        if (inputWifiParams == null) {
            // This is the extra written by actionStart, which sends no params object.
            mInputWifiHomeViewModel.isNeedSkip = intent.getBooleanExtra(IS_NEED_SKIP, false)
            return
        }

        mInputWifiHomeViewModel.apply {
            fullScreenStyle = inputWifiParams.applyFullScreenStyle
            isMatter = inputWifiParams.isMatter
            isNeedSkip = inputWifiParams.showSkip
            isPlugPlay = inputWifiParams.isPlugPlay
            isPauseState = inputWifiParams.isPauseState
            isGoSettingConnectWifi = inputWifiParams.isGoSettingConnectWifi
            support5G = inputWifiParams.support5G
            // This flag comes from its own intent extra, not from the params object, so it is read
            // only when params are present.
            showWifiFreqList = intent.getBooleanExtra("showWifiFreq", false)
            devId = inputWifiParams.devId
            retryWifiSsid = inputWifiParams.retryWifiSSid
            matterWifiList = inputWifiParams.matterWifiList
            connectResult = inputWifiParams.connectResult
            // A null list becomes empty, so the isEmpty checks in initNavigation never see null.
            wifiList = inputWifiParams.wifiInfoList ?: emptyList()
            openManualPage = inputWifiParams.openManualPage
            configModeEnum = inputWifiParams.configModeEnum
            forceSelectWifi = inputWifiParams.forceSelect
        }
    }

    private fun initNavigation() {
        val navController = findNavController(R.id.nav_host_wifiinput_fragment)
        val navInflater = navController.navInflater
        val inputNavGraph = navInflater.inflate(R.xml.activator_wifi_input_navigation)

        // The first matching branch wins: manual page, then paused state, then Matter, then AP
        // mode, else the input home. For example, a paused plug-play device with an empty Wi-Fi
        // list and no retry SSID starts on the failure tip.
        when {
            mInputWifiHomeViewModel.openManualPage -> {
                inputNavGraph.setStartDestination(R.id.fragment_manual_input)
            }
            // 设备处于配网中断状态
            mInputWifiHomeViewModel.isPauseState -> {
                if (mInputWifiHomeViewModel.wifiList.isEmpty()) {
                    // 插电模式
                    if (mInputWifiHomeViewModel.isPlugPlay) {
                        val retryWifiSsid = mInputWifiHomeViewModel.retryWifiSsid
                        if (retryWifiSsid.isNullOrEmpty()) {
                            inputNavGraph.setStartDestination(R.id.fragment_wifilist_failure_tip)
                        } else {
                            inputNavGraph.setStartDestination(R.id.fragment_wifiinput_home)
                        }
                    } else {
                        inputNavGraph.setStartDestination(R.id.fragment_wifiinput_home)
                    }
                } else {
                    inputNavGraph.setStartDestination(R.id.fragment_wifi_freq_list)
                }
            }
            mInputWifiHomeViewModel.isMatter -> {
                if (mInputWifiHomeViewModel.matterWifiList.isNotEmpty()) {
                    // The Matter flow skips the list only when selection is not forced and the
                    // phone's current SSID equals one of the Matter entries. Otherwise the user
                    // must pick from the frequency list.
                    if (!mInputWifiHomeViewModel.forceSelectWifi && mInputWifiHomeViewModel.matterWifiList.any {
                            TextUtils.equals(it.ssid, Wifi.currentSsid)
                        }) {
                        inputNavGraph.setStartDestination(R.id.fragment_wifiinput_home)
                    } else {
                        inputNavGraph.setStartDestination(R.id.fragment_wifi_freq_list)
                    }
                } else {
                    inputNavGraph.setStartDestination(R.id.fragment_wifiinput_home)
                }

            }
            mInputWifiHomeViewModel.configModeEnum == ConfigModeEnum.AP -> {
                inputNavGraph.setStartDestination(R.id.fragment_wifi_freq_list)
            }
            else -> inputNavGraph.setStartDestination(R.id.fragment_wifiinput_home)
        }

        // When both the dynamic 5G switch and showWifiFreqList are true, this overrides whatever
        // start destination was chosen above.
        if (DynmicConfigManager.enable5GWifiBand() && mInputWifiHomeViewModel.showWifiFreqList) {
            inputNavGraph.setStartDestination(R.id.fragment_wifi_freq_list)
        }

        // The intent extras become the start destination's arguments.
        navController.setGraph(inputNavGraph, intent.extras)
    }

    private fun reSize() {
        // Clearing the decor padding together with MATCH_PARENT width and height makes the window
        // fill the screen edge to edge, with gravity pinned to the bottom.
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    companion object {
        private const val TAG = "InputWifiActivity"
        const val IS_NEED_SKIP = "is_need_skip"
        const val REQUEST_OPEN_GPS = 0x1001
        const val REQUEST_OPEN_APP_DETAIL = 0x1002
        const val REQUEST_PERMISSION_LOCATION = 0x1003
        const val REQUESTCODE_WIFI_PWD = 0x25C // 604
        @JvmStatic
        fun actionStart(
            context: Context,
            isNeedSkip: Boolean = false,
            requestCode: Int = REQUESTCODE_WIFI_PWD
        ) {
            val intent = Intent(context, InputWifiActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this activity and removes
            // any activities above it, instead of stacking a new copy.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            intent.putExtra(IS_NEED_SKIP, isNeedSkip)
            BaseActivityUtils.startActivityForResult(
                context as Activity,
                intent,
                requestCode,
                3,
                false
            )
        }
    }

    override fun initSystemBarColor() {
        // The base system bar colouring is skipped only on API level 35.
        if (Build.VERSION.SDK_INT != 35) {
            super.initSystemBarColor()
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // On Android O the requested orientation is reset to unspecified and false is returned.
        // Every other level keeps the default orientation handling.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else
            true
    }
}
