/*
 * Shows the doorbell do-not-disturb setting as a list screen. It creates a
 * DoorbellNotDisturbSetPresenter in onCreate with the device id held by the base activity and
 * forwards only switch toggles to it. Pause, resume and destroy are relayed to the presenter after
 * the base handling runs.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(path = "ipc_doorbell_disturb_config")
class DoorbellNotDisturbSetActivity: BaseListActivity() {

    /**
     * Stays null until onCreate; earlier calls are dropped by the safe calls.
     */
    private var mPresenter: DoorbellNotDisturbSetPresenter? = null

    /**
     * Switch toggles are the only events acted on here; checks and clicks are ignored.
     */
    override fun onSwitched(id: String?, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onChecked(id: String?, isChecked: Boolean) {

    }

    override fun onClick(id: String?) {

    }

    override fun getActivityTitle(): String {
        return getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_doorbell_do_not_disturb_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity serves as both the context and the list view that receives updates.
        mPresenter = DoorbellNotDisturbSetPresenter(this, this, mDevId)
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
        @JvmStatic
        fun getDoorbellNotDisturbSetActivityIntent(devId: String?, activity: Context?): Intent {
            val intent = Intent(activity, DoorbellNotDisturbSetActivity::class.java)
            // The id is stored under the same extra key as on the recording-length screen.
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
