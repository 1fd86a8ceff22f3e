/*
 * Hosts the alarm-sensitivity settings list for one camera and hands all logic to
 * CameraCollisionSensitivePresenter. The activity is the list view: onCreate builds the presenter,
 * which gets onChecked events and the pause, resume and destroy calls, while click and switch
 * events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraCollisionSensitiveActivity : BaseListActivity() {
    private var mPresenter: CameraCollisionSensitivePresenter? = null

    override fun getActivityTitle(): String = getString(R.string.ipc_alarm_sensitivity)

    override fun onClick(id: String?) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Building the presenter fills the list at once, because its init calls updateSettingList
        // on this view. Each forwarding method uses ?., so any event that arrives before this
        // point is dropped.
        mPresenter = CameraCollisionSensitivePresenter(this, this, mDevId)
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
        fun getCameraCollisionSensitiveActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraCollisionSensitiveActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
