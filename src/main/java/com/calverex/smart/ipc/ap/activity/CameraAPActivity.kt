/*
 * Shows and drives a camera's access-point mode page. On creation it builds the layout, gives
 * mDevId to CameraAPPresenter, asks it to check the current AP state and starts listening for
 * Wi-Fi changes. The presenter then calls back through the ICameraAPView methods. Each of them
 * switches the same shared views (panel, start block, status image, status texts and action
 * button) to show one of these states: not in AP mode, AP started, start or stop succeeded, or
 * failed. showWifiLoading and setFinishResult first ask the presenter's checkAPWifi about the
 * given info before showing loading or finishing.
 */
package com.calverex.smart.ipc.ap.activity

import android.content.IntentFilter
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.StatusBarCompat
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.event.CameraEventSender
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel
import com.calverex.smart.ipc.ap.presenter.CameraAPPresenter
import com.calverex.smart.ipc.ap.utils.WifiBroadcastReceiver
import com.calverex.smart.ipc.ap.view.ICameraAPView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_ap_panel")
class CameraAPActivity : BaseCameraActivity(), ICameraAPView {
    /**
     * Also returned as the page name.
     */
    private val TAG = "CameraAPActivity"

    private var mPresenter: CameraAPPresenter? = null
    /**
     * Toggle state of the password eye, flipped on every tap; it starts false, so the first tap
     * switches the field to plain text.
     */
    private var isShow = false

    private var mTxtAction: TextView? = null
    private var mTxtSSID: TextView? = null
    private var mTxtApOnline: TextView? = null
    private var mTxtApOnlineHint: TextView? = null

    private var mLayoutUnApModel: LinearLayout? = null
    private var mPanelLayout: RelativeLayout? = null
    private var mImgPasswordShow: ImageView? = null
    private var mImgAPStatus: ImageView? = null
    private var mETPassword: EditText? = null

    /**
     * Kept so onDestroy unregisters the same instance that registerWifiReceiver registered.
     */
    private var wifiReceiver: WifiBroadcastReceiver? = null

    override fun getPageName(): String {
        return TAG
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ipc_settings_ap_mode)
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ap)
        initToolbar()
        // Views are bound before the presenter exists; the click listeners read mPresenter only
        // when tapped, so this order is fine.
        initView()
        initPresenter()
        // Must follow initPresenter: the call goes through mPresenter?. and would do nothing while
        // the presenter is still null.
        checkAPModel()
        registerWifiReceiver()
    }

    override fun onDestroy() {
        // The receiver is unregistered before the presenter is destroyed, so no Wi-Fi broadcast
        // reaches this activity during teardown.
        unregisterReceiver(wifiReceiver)
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    private fun checkAPModel() {
        mPresenter?.checkAPModel()
    }

    private fun initView() {
        mPanelLayout = findViewById(R.id.rl_ap_panel)
        mImgAPStatus = findViewById(R.id.img_ap_mode_status)
        mLayoutUnApModel = findViewById(R.id.ll_start_ap_model)
        mTxtAction = findViewById(R.id.camera_ap_action)
        // The activity passes no mode flag, so the choice between starting and stopping is left to
        // apmodelAction. The show methods only relabel this button.
        mTxtAction?.setOnClickListener {
            mPresenter?.apmodelAction(mTxtSSID?.text.toString(), mETPassword?.text.toString())
        }
        mTxtApOnline = findViewById(R.id.camera_txt_ap_online)
        mTxtApOnlineHint = findViewById(R.id.camera_txt_ap_online_hint)
        mTxtSSID = findViewById(R.id.txt_ssid)

        mImgPasswordShow = findViewById(R.id.camera_img_show_password)
        // Switches the password field between masked and plain text and keeps the eye image's
        // selected state in step with isShow.
        mImgPasswordShow?.setOnClickListener {
            isShow = !isShow
            if (isShow) {
                mETPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mETPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            mImgPasswordShow?.isSelected = isShow
        }

        // Bound after the eye listener is set; that listener reads mETPassword at tap time, so the
        // late assignment is fine.
        mETPassword = findViewById(R.id.camera_ap_password_et)
    }

    private fun initPresenter() {
        // The activity is passed both first and last, with mDevId from BaseCameraActivity between
        // them.
        mPresenter = CameraAPPresenter(this, mDevId, this)
    }

    /**
     * Device is not in AP mode: shows the panel and the start block. It fills the SSID text that
     * the action button later sends, and labels the button as start.
     */
    override fun showDeviceUnAPModel(ssid: String?) {
        mPanelLayout?.visibility = View.VISIBLE

        mTxtSSID?.text = ssid
        mLayoutUnApModel?.visibility = View.VISIBLE
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_start))
    }

    /**
     * Hides the start block, shows the online texts and image, and relabels the button for
     * switching Wi-Fi. It then sends a success event tagged with this instance's identity hash.
     */
    override fun showStartDeviceAPModelSuccess() {
        mLayoutUnApModel?.visibility = View.GONE
        mTxtApOnline?.visibility = View.VISIBLE
        mTxtApOnline?.setText(R.string.ipc_settings_ap_start_succ)
        mTxtApOnlineHint?.visibility = View.VISIBLE
        if (mTxtApOnlineHint != null) {
            val format =
                resources.getString(R.string.ipc_settings_ap_start_succ_hint)
            // The hint is a format string filled with the SSID from the presenter, not with the
            // text in mTxtSSID.
            val text: String = format.format(mPresenter?.getSSid())
            mTxtApOnlineHint?.text = text
        }
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_online)

        mTxtAction?.setText(getString(R.string.ipc_settings_ap_switch_wifi))
        CameraEventSender.sendSuccessEvent(
            mDevId,
            CameraNotifyModel.ACTION.IPC_AP_WIFI_CONNECT_SUCCESS,
            CameraNotifyModel.SUB_ACTION.NONE,
            System.identityHashCode(this as Any)
        )
    }

    /**
     * Restores the start block and the start label, so the next tap on the button tries starting
     * again. The dialog is given a null listener.
     */
    override fun showStartDeviceAPModelFail() {
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_offline)
        mLayoutUnApModel?.visibility = View.VISIBLE
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_start))
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_settings_ap_start_failed),
            getString(R.string.ipc_settings_ap_start_failed_msg),
            getString(R.string.retry),
            getString(R.string.cancel),
            false,
            false,
            null
        )?.show()
    }

    /**
     * Hides the start block, shows the stop texts and the closed-AP image, and relabels the button
     * to go back.
     */
    override fun showStopDeviceAPModelSuccess() {
        mLayoutUnApModel?.visibility = View.GONE
        mTxtApOnline?.visibility = View.VISIBLE
        mTxtApOnline?.setText(R.string.ipc_settings_ap_stop_succ)
        mTxtApOnlineHint?.visibility = View.VISIBLE
        mTxtApOnlineHint?.setText(R.string.ipc_settings_ap_stop_succ_hint)
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_stop_succ_back))
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_online_close)
    }

    /**
     * Keeps the start block hidden and the label at stop, so the next tap again goes to
     * apmodelAction from the stop state.
     */
    override fun showStopDeviceAPModelFail() {
        mImgAPStatus?.setImageResource(R.drawable.camera_ap_offline)
        mLayoutUnApModel?.visibility = View.GONE
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_stop))
        val confirmAndCancelDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_settings_ap_stop_failed),
            getString(R.string.ipc_settings_ap_stop_failed_msg),
            getString(R.string.retry),
            getString(R.string.cancel),
            false,
            false,
            null
        )
        confirmAndCancelDialog?.show()
    }

    /**
     * Device was already in AP mode on entry: shows the panel with the started text and a stop
     * label, without changing the status image.
     */
    override fun showDeviceAPModel() {
        mPanelLayout?.visibility = View.VISIBLE
        mLayoutUnApModel?.visibility = View.GONE
        mTxtApOnline?.visibility = View.VISIBLE
        mTxtApOnline?.setText(R.string.ipc_settings_ap_started)
        mTxtAction?.setText(getString(R.string.ipc_settings_ap_stop))
    }

    override fun showWifiLoading(info: String?) {
        // Loading is shown only when checkAPWifi returns true for this info.
        if (mPresenter?.checkAPWifi(info)!!) {
            showLoading()
        }
    }

    /**
     * Device is unreachable: the whole panel is hidden and the only dialog button closes the
     * activity.
     */
    override fun showUnDeviceStatus() {
        mPanelLayout?.visibility = View.GONE
        CameraDialogUtil.getInstance()
            .getConfirmDialog(
                this,
                getString(R.string.ipc_settings_ap_offline_title),
                getString(R.string.ipc_settings_ap_offline_body),
                getString(R.string.action_back),
                false,
                false
            ) { _, _ ->
                finish()
                true
            }
            ?.show()
    }

    /**
     * Listens for Wi-Fi enable-state and network-connection changes for as long as the activity
     * lives, from onCreate until onDestroy.
     */
    fun registerWifiReceiver() {
        wifiReceiver = WifiBroadcastReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        registerReceiver(wifiReceiver, intentFilter)
    }

    override fun setFinishResult(info: String?) {
        // The page closes only when checkAPWifi returns true for this info.
        if (mPresenter?.checkAPWifi(info)!!) {
            finish()
        }
    }

    /**
     * Asks the user to confirm before the presenter enables AP mode with the given SSID and
     * password.
     */
    override fun showAPSyncTimeDialog(ssid: String, pwd: String) {
        CameraDialogUtil.getInstance().getConfirmDialog(
            this,
            getString(R.string.ipc_settings_ap_sync_hint),
            getString(R.string.ipc_settings_ap_sync_body),
            getString(R.string.thing_confirm),
            true,
            false
        ) { _, which ->
            if (which == DialogBuilder.CLICK.TYPE_CONFIRM) {
                // Only the confirm button calls enableAPModel, with 1 and the given credentials.
                // Any other click does nothing here.
                mPresenter?.enableAPModel(1, ssid, pwd)
            }
            true
        }?.show()
    }
}
