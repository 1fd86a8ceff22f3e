/*
 * Hosts the collision alert settings list for one camera and can be opened through the route path
 * camera_collision_alert or through the companion's intent. Unlike the sibling list screens, it
 * forwards checks, clicks and switches alike to CameraCollisionAlertPresenter. That presenter is
 * created in onCreate and gets pause, resume and destroy after the base class has handled each
 * one.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraCollisionAlertPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "camera_collision_alert")
class CameraCollisionAlertActivity : BaseListActivity() {
    /**
     * Null before onCreate, so any callback that comes earlier is dropped by the ?. calls.
     */
    private var mPresenter: CameraCollisionAlertPresenter? = null

    override fun getActivityTitle(): String? = getString(R.string.ipc_collision_alarm)


    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraCollisionAlertPresenter(this, this, mDevId)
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

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    companion object {
        @JvmStatic
        fun getGotoCameraCollisionAlertActivityIntent(devId: String?, context: Context?): Intent {
            // Puts the device id under extra_camera_uuid, and passes a null devId or context
            // straight through to Intent.
            return Intent(context, CameraCollisionAlertActivity::class.java).apply {
                // 设备 id
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
