/*
 * Shows the CV sensitivity settings list for one camera, titled from
 * ipc_movement_event_sensitivity. It passes check changes and lifecycle calls from
 * BaseListActivity to a CameraCVSensitivePresenter built in onCreate, and it ignores clicks and
 * switches. The companion builds the opening intent, storing the device id under
 * extra_camera_uuid.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraCVSensitiveActivity : BaseListActivity() {
    /**
     * Null before onCreate, and the ?. forwards turn any earlier callback into a no-op.
     */
    private var mPresenter: CameraCVSensitivePresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_movement_event_sensitivity)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraCVSensitivePresenter(this, this, mDevId)
    }

    override fun onClick(id: String?) {
        // ignore
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base class's onDestroy runs first. The presenter's onDestroy then follows, which
        // also calls the model's onDestroy.
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
        // ignore
    }

    companion object {
        @JvmStatic
        fun getCameraCVSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraCVSensitiveActivity::class.java).apply {
                // 设备 id
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
