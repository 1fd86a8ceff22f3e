/*
 * Hosts the message push settings list. It is registered under the camera_message_setting route
 * and can also be opened through the static intent builder. The activity is the list view for
 * CameraMsgPushPresenter, which onCreate creates and which gets every click, switch and check
 * event plus pause, resume and destroy.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.camera.base.activity.BaseListActivity
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.CameraMsgPushPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute

@ThingPageRoute(
    path = "camera_message_setting",
)
class CameraMsgPushActivity : BaseListActivity() {
    private var mPresenter: CameraMsgPushPresenter? = null

    override fun getActivityTitle(): String = getString(R.string.ipc_message_push_setting)

    /**
     * These handlers take non-null ids, unlike the other list screens in this package. They use
     * ?., so events that arrive before onCreate has built the presenter are dropped.
     */
    override fun onClick(id: String) {
        mPresenter?.onClick(id)
    }

    override fun onSwitched(id: String, isOpen: Boolean) {
        mPresenter?.onSwitched(id, isOpen)
    }

    override fun onChecked(id: String, isChecked: Boolean) {
        mPresenter?.onChecked(id, isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = CameraMsgPushPresenter(this, this, mDevId)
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
        fun getGotoCameraMsgPushActivityIntent(devId: String?, context: Context?): Intent? {
            val intent = Intent(context, CameraMsgPushActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }
}
