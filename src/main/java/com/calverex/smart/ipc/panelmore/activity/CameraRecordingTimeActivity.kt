/*
 * List screen for recording duration that passes row clicks, switches, checks and lifecycle events
 * to a CameraRecordingTimePresenter. The presenter is created after the base onCreate, and every
 * call goes through a null-safe reference, so events that arrive before creation or after a failed
 * setup are dropped.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordingTimePresenter

class CameraRecordingTimeActivity:BaseListActivity() ,OnItemOperateListener{
    private fun initPresenter() {
        mPresenter = CameraRecordingTimePresenter(this, this,mDevId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must follow super.onCreate so that the base class has set up mDevId and the list before
        // the presenter uses them.
        initPresenter()
    }
    private var mPresenter: CameraRecordingTimePresenter? = null
    override fun onClick(id: String?) {
        mPresenter?.onClick(id)
    }
    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitch(id,isOpen)

    }
    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id,isChecked)

    }

    override fun onProgressChanged(id: String?, progress: Int) {
    }

    override fun getActivityTitle(): String? {
      return  getString(R.string.ipc_recording_duration)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base teardown runs first, then the presenter is told to release its own resources.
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

    companion object{
        /**
         * Not marked JvmStatic, unlike the recording-settings intent builder, so Java callers
         * reach it through the Companion instance.
         */
        fun getActivityIntent(
            devId: String?,
            activity: Context?
        ): Intent {
            val intent = Intent(activity, CameraRecordingTimeActivity::class.java)
            // Same extra key used by the other camera settings screens for the device id.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
