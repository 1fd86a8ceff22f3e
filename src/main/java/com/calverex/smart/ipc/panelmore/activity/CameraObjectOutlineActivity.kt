/*
 * Hosts the smart frame settings list. It can be opened by the camera_smart_frame route or by the
 * static intent builder, which puts the device id under extra_camera_uuid. Click and switch events
 * go to CameraObjectOutlinePresenter and check events are ignored. Lifecycle calls are passed on
 * after the base class has run.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_smart_frame")
class CameraObjectOutlineActivity : BaseListActivity() {
    private var mPresenter: CameraObjectOutlinePresenter? = null

    override fun getActivityTitle(): String = getString(R.string.ipc_smart_frame_settings)

    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is made after super.onCreate and gets this activity as both its context
        // and its list view.
        mPresenter = CameraObjectOutlinePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    companion object {
        @JvmStatic
        fun getCameraObjectOutlineActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraObjectOutlineActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
