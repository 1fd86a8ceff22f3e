/*
 * Frame settings screen for cross-line detection that mirrors the detection screen. Clicks,
 * switches and lifecycle go to CameraCrossLineSetPresenter, checked events are dropped, and the
 * page name comes from TAG.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import kotlin.jvm.JvmStatic

class CameraOutOffBoundsCrossLineSetActivity : BaseListActivity() {

    private var mPresenter : CameraCrossLineSetPresenter?= null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_smart_crossline_frame_settings)
    }

    override fun getPageName(): String {
        // The private TAG doubles as the page name reported to the base activity.
        return TAG
    }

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
        // This presenter takes the device id before the view, unlike CameraOutOffBoundsPresenter,
        // whose arguments are context, view, id.
        mPresenter = CameraCrossLineSetPresenter(this , mDevId , this)
    }

    override fun onDestroy() {
        super.onDestroy()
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
        private const val TAG = "CameraOutOffBoundsCrossLineSetActivity"
        /**
         * Static for Java callers; the device id goes under extra_camera_uuid even when it is
         * null.
         */
        @JvmStatic
        fun getCameraCrossLineSetActivityIntent(devId : String?, context: Context?): Intent {
            return Intent(context, CameraOutOffBoundsCrossLineSetActivity::class.java).apply{
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
