/*
 * Shows progress while WifiLinkingPresenter moves the device to the network named by the "name"
 * and "password" extras, then reports the outcome to the caller as an activity result. The
 * presenter drives the screen through startLink, linkSuccess, linkFail and overTime. Success sets
 * result 100 and goes back at once, failure sets 101 only after the user confirms the error
 * dialog, and a timeout offers to restart device setup through the "config_device" route. The
 * toolbar's cancel action asks for confirmation before leaving, and onDestroy clears the
 * presenter's timer before destroying the presenter.
 */
package com.calverex.smart.camera.wifiswitch.activity

import android.os.Bundle
import android.view.View
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.presenter.WifiLinkingPresenter
import com.calverex.smart.camera.wifiswitch.view.IWifiLinkingView
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityLinkingNetworkBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.modular.annotation.ThingRequireRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingRequireRoute("config_device")
class WifiLinkingActivity : BaseWifiActivity(), IWifiLinkingView {

    private lateinit var binding:CameraActivityLinkingNetworkBinding
    /**
     * Lazy, so it is first built by the startLinking call in onCreate and reads mDevId at that
     * point.
     */
    private val mPresenter by lazy { WifiLinkingPresenter(this,this,mDevId) }

    override fun getPageName() = "WifiLinkingActivity"

    override fun initToolbar() {
        super.initToolbar()
        title = getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf_connecting_titile)
        // The cancel icon never leaves directly; only the confirm button of this dialog calls
        // finishWifiActivity and then goes back.
        setDisplayHomeAsCancel { v ->
            val confirmAndCancelDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                this@WifiLinkingActivity,
                getString(com.calverex.smart.ipc.camera.ui.R.string.thing_simple_confirm_title),
                getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf_connecting_exit),
                getString(com.calverex.smart.ipc.camera.ui.R.string.thing_confirm),
                getString(com.calverex.smart.ipc.camera.ui.R.string.thing_cancel),
                true,
                false
            ) { _, click ->
                when (click) {
                    DialogBuilder.CLICK.TYPE_CONFIRM -> {
                        finishWifiActivity()
                        ActivityUtils.back(this)
                    }
                    else -> {}
                }
                true
            }
            confirmAndCancelDialog?.show()
        }
    }

    override fun linkFail() {
        L.d(TAG, "The device fails to connect, and it actively reports the return message after connecting to the original wifi")
        val confirmDialog = CameraDialogUtil.getInstance().getConfirmDialog(
            this,
            getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf_connecting_error_title),
            getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf_connecting_error_content),
            getString(com.calverex.smart.ipc.camera.ui.R.string.thing_confirm),
            true,
            false
        ) { _, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    // 101 is set only when the user confirms. It differs from the 100 that
                    // linkSuccess sets, and DeviceMessageActivity acts only on 100, so a failure
                    // is not treated as a success there.
                    setResult(101)
                    ActivityUtils.back(this)
                }

                else -> {}
            }
            true
        }
        confirmDialog?.show()
    }

    override fun linkSuccess() {
        // The result is set before going back so that it is in place when the activity finishes.
        setResult(100)
        ActivityUtils.back(this)
        L.d(TAG, "Wi-Fi already connected")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= CameraActivityLinkingNetworkBinding.inflate(layoutInflater)
        setContentView(binding.root)


        initToolbar()
        showProgress()
        // Linking starts only when both extras are non-null, so an empty password still passes. If
        // either extra is missing, the progress stays shown and no presenter call is made.
        if (intent.getStringExtra("name") != null &&
            intent.getStringExtra("password") != null
        ) {
            mPresenter.startLinking(
                intent.getStringExtra("name")!!,
                intent.getStringExtra("password")!!
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.clearTimer()
        mPresenter.onDestroy()
    }

    override fun overTime() {
        // Progress is hidden so the timeout dialog does not appear over a running spinner.
        hideProgress()
        val confirmAndCancelDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf_connecting_timeout_title),
            getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf_connecting_timeout_content),
            getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_settings_switch_wf_connecting_timeout_config),
            getString(com.calverex.smart.ipc.camera.ui.R.string.thing_cancel),
            true,
            false
        ) { _, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    // Camera screens are finished before routing to the device setup page.
                    com.calverex.smart.camera.utils.ActivityUtils.finishCamera()
                    UrlRouter.execute(UrlBuilder(this, "config_device"))
                }
                DialogBuilder.CLICK.TYPE_CANCEL -> {
                    // Cancel calls finishWifiActivity but, unlike the toolbar's confirm, does not
                    // call ActivityUtils.back.
                    finishWifiActivity()
                }
                else -> {}
            }
            true
        }
        confirmAndCancelDialog?.show()
    }

    /**
     * The spinner and its label are always hidden and shown together.
     */
    private fun hideProgress() {
        binding.pbLinking.visibility = View.GONE
        binding.textView2.visibility = View.GONE
    }

    private fun showProgress() {
        binding.pbLinking.visibility = View.VISIBLE
        binding.textView2.visibility = View.VISIBLE
    }

    override fun startLink() {
        // Only logs; the screen already shows progress from onCreate.
        L.d(TAG, "The device receives the message and starts to connect")
    }

    companion object{
        const val TAG="WifiLinkingActivity"
    }
}
