/*
 * Shows a list screen for the parking collision sensitivity setting, titled from a string
 * resource. In onCreate it builds a CameraParkingSensitivePresenter, passing itself as both
 * context and list view along with mDevId. Only check events and the pause, resume and destroy
 * callbacks are forwarded to that presenter, while click and switch events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraParkingSensitiveActivity : BaseListActivity() {
    override fun getActivityTitle(): String {
        return getString(R.string.parking_collision_event_sensitivity)
    }

    override fun onClick(id: String?) {
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    /**
     * Stays null until onCreate runs, so the ?. calls in the callbacks do nothing before it is
     * set.
     */
    private var mPresenter: CameraParkingSensitivePresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraParkingSensitivePresenter(this, this, mDevId)
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {

        @JvmStatic
        fun getCameraParkingSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraParkingSensitiveActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
