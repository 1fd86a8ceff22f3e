/*
 * Shows the single-recording-length setting as a list screen. It creates a
 * CameraSingleRecordingTimePresenter in onCreate, using the mDevId held by the base activity, and
 * forwards only checked-item events to it. It also relays pause, resume and destroy so the
 * presenter can drive its model.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

/**
 * 设置单次录像长度
 *
 */
@ThingPageRoute(path = "camera_recording_time")
class CameraSingleRecordingTimeActivity : BaseListActivity() {
    /**
     * Stays null until onCreate, so the safe calls drop any events or lifecycle callbacks that
     * arrive earlier.
     */
    private var mPresenter: CameraSingleRecordingTimePresenter? = null
    override fun onClick(id: String?) {
    }

    override fun onSwitched(id: String?, isOpen: Boolean) {
    }

    /**
     * Only checked events reach the presenter; clicks and switches do nothing on this screen.
     */
    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun getActivityTitle(): String {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_single_recording_time)
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is passed twice, once as the context and once as the list view the
        // presenter updates.
        mPresenter = CameraSingleRecordingTimePresenter(this, this, mDevId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is torn down after the base activity has finished its own destroy
        // handling.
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

    companion object {
        @JvmStatic
        fun getCameraSingleRecordingTimeActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, CameraSingleRecordingTimeActivity::class.java)
            // The device id is stored under this key even when it is null.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
