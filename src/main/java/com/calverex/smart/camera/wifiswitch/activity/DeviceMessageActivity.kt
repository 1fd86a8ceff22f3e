/*
 * Shows a camera's current network, signal strength and SSID, and lets the user start a Wi-Fi
 * change when the device is not wired. onCreate shows a loading state and asks
 * DeviceMessagePresenter for the Wi-Fi value, and the presenter answers through updateText or
 * showErrorDialog. The switch row opens WifiSwitchActivity for a result; a result code of 100
 * shows a success dialog and fetches the value again. haveFinishLoading ties the dialog's
 * dismissal to that refresh, and onDestroy releases the presenter's timer, the presenter and the
 * MQTT receiver.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.camera.wifiswitch.presenter.DeviceMessagePresenter
import com.calverex.smart.camera.wifiswitch.view.IDeviceMessageView
import com.calverex.smart.camera.wifiswitch.widget.SuccessDialog
import com.calverex.smart.ipc.camera.ui.databinding.IpcCameraActivityDeviceMessageBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "camera_wifi_switch")
class DeviceMessageActivity : BaseWifiActivity(), IDeviceMessageView {
    /**
     * Built on first access, which is the getWifiValue call in onCreate, so mDevId is read at that
     * point rather than when the activity object is constructed.
     */
    private val mPresenter by lazy { DeviceMessagePresenter(this, mDevId, this) }

    /**
     * False while a refresh is pending after returning from the switch flow; updateText sets it to
     * true.
     */
    private var haveFinishLoading=false

    private lateinit var binding : IpcCameraActivityDeviceMessageBinding

    override fun getPageName() = "DeviceMessageActivity"

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_tool_backimage).resourceId, null)
        title = getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_device_wf_title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reset before the result check so a later dialog dismissal can tell whether the new value
        // has arrived: if updateText runs before the user closes the dialog, no loading state is
        // shown.
        haveFinishLoading=false


        // 100 = Wi-Fi switched successfully
        if (resultCode == 100) {


            //显示dialog

            SuccessDialog(this,
                com.calverex.smart.ipc.camera.ui.R.style.face_detect_dialog,
                object : SuccessDialog.OnDismissListener{
                    override fun onDismiss() {
                        //dialog消失后
                        if(!haveFinishLoading){
                            showLoading()
                        }
                    }
                }).show()

            // 刷新wifi信息
            mPresenter.getWifiValue()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= IpcCameraActivityDeviceMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        showLoading()
        mPresenter.getWifiValue()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's timer is cleared before the presenter itself is destroyed.
        mPresenter.clearTimer()
        mPresenter.onDestroy()
        WiFiSwitchManager.unReceiverMqtt()
    }

    override fun showErrorDialog() {
        // The loading state is cleared first so it does not stay under the error dialog;
        // confirming leaves the screen.
        hideLoading()
        val confirmDialog = CameraDialogUtil.getInstance().getConfirmDialog(
            this,
            "",
            getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_offline_error),
            getString(com.calverex.smart.ipc.camera.ui.R.string.action_back),
            true,
            false
        ) { _, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> ActivityUtils.back(this@DeviceMessageActivity)
                else -> {}
            }
            true
        }
        confirmDialog?.show()
    }

    override fun updateText(bean: WifiValueBean) {
        haveFinishLoading=true
        // A signal of 75 renders as "75%".
        binding.tvStrength.text = bean.signal.toString() + "%"
        binding.tvCurrent.text=bean.ssid
        hideLoading()

        //0 Wifi连接, 1=有线连接
        if (bean.network != NETWORK_WIRED) {
            // Registered again on every update, replacing the previous listener, so the extras
            // always carry the latest SSID and signal.
            binding.rlSwitch.setOnClickListener {
                ActivityUtils.startActivityForResult(this,
                    Intent(this, WifiSwitchActivity::class.java)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("name", bean.ssid)
                        .putExtra("signal", bean.signal),
                    0, 0, false)
            }
        } else {
            // Wired devices (network 1) cannot switch Wi-Fi, so the row is hidden rather than made
            // clickable.
            binding.rlSwitch.visibility=View.GONE
        }

    }

    companion object {
        const val NETWORK_WIFI = 0
        const val NETWORK_WIRED = 1
    }
}
