/*
 * List screen for the device's ONVIF authentication setting: only checked events reach the
 * presenter, while clicks and switches are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraOnvifAuthenticationPresenter

class CameraOnvifChangeAuthenticationActivity : BaseListActivity() {
    private lateinit var mPresenter: CameraOnvifAuthenticationPresenter

    companion object {
        const val TAG = "CameraOnvifChangeAuthenticationActivity"

        /**
         * Returns an Intent carrying the device id under extra_camera_uuid, the same key the other
         * camera setting screens here use.
         */
        fun gotoOnvifAuthenticationActivity(devId: String, context: Context): Intent {
            return Intent(context, CameraOnvifChangeAuthenticationActivity::class.java)
                .apply {
                    putExtra("extra_camera_uuid", devId)
                }
        }
    }
    override fun getActivityTitle(): String {
        return getString(R.string.ipc_settings_onvif_authentication)
    }

    override fun onClick(id: String?) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter.onChecked(id, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is a lateinit created after super.onCreate, so an onChecked call arriving
        // before this point would throw UninitializedPropertyAccessException.
        mPresenter = CameraOnvifAuthenticationPresenter(this, this, mDevId)
    }
}
