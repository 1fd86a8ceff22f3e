/*
 * Shows the auto-lock-screen settings list for one camera. It passes check changes and pause,
 * resume and destroy from BaseListActivity to a CameraAutoLockScreenPresenter built in onCreate.
 * Clicks and switches are ignored here. The companion builds the intent that opens it and stores
 * the device id as an extra.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R

class CameraAutoLockScreenActivity : BaseListActivity() {
    /**
     * Stays null until onCreate, so every forward uses ?. and any callback that arrives earlier
     * does nothing.
     */
    private var mPresenter: CameraAutoLockScreenPresenter? = null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_auto_lock_screen_title)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created only after super.onCreate has run. Its constructor already pushes the first
        // settings list to this view.
        mPresenter = CameraAutoLockScreenPresenter(this, this, mDevId)
    }

    override fun onClick(id: String?) {
        // ignore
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

    override fun onSwitched(id: String?, isOpen: Boolean) {
        // ignore
    }

    companion object {
        @JvmStatic
        fun getCameraAutoLockScreenActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraAutoLockScreenActivity::class.java).apply {
                // 设备 id
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
