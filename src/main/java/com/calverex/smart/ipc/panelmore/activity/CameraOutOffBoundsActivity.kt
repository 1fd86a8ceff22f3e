/*
 * Cross-line detection screen that forwards clicks, switches and the resume, pause and destroy
 * lifecycle to its presenter; checked events are ignored.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import kotlin.jvm.JvmStatic

/**
 * 越界侦测
 */
class CameraOutOffBoundsActivity : BaseListActivity() {

    /**
     * Nullable until onCreate, so callbacks arriving earlier are skipped by the safe calls.
     */
    private var mPresenter : CameraOutOffBoundsPresenter?= null

    override fun getActivityTitle(): String {
        return getString(R.string.ipc_cross_line_detection)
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
        mPresenter = CameraOutOffBoundsPresenter(this , this , mDevId)
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The base activity is torn down before the presenter is destroyed.
        mPresenter?.onDestroy()
    }

    companion object {
        /**
         * JvmStatic exposes the builder as a static method for Java callers; a null devId is still
         * put as the extra.
         */
        @JvmStatic
        fun getCameraOutOffBoundsActivityIntent(devId: String?, activity: Context?): Intent {
            return Intent(activity, CameraOutOffBoundsActivity::class.java)
                    .apply {
                        putExtra("extra_camera_uuid", devId)
                    }
        }
    }
}
